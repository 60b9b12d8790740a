/*
 * Shows each stored MsgBean as a message row. Its JSON string is parsed with Gson into a
 * Msg.DataBean, which goes to one shared MsgItemViewHolder together with a wrapper built around
 * the row view.
 */
package com.valvoro.abp.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.valvoro.R;
import com.valvoro.abp.setting.model.Msg;
import com.valvoro.abp.setting.view.MsgItemViewHolder;
import com.valvoro.db.db.model.MsgBean;

import java.util.List;

/**
 * The list of stored system messages; each row is the message kept as JSON in its MsgBean.
 */
public class MsgListAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    /**
     * One instance serves every row, and each bind creates a new inner MsgItemHolder around that
     * row's view.
     */
    private final MsgItemViewHolder itemViewHolder = new MsgItemViewHolder();
    private final Gson gson = new Gson();

    public MsgListAdapter(List<MsgBean> data) {
        super(R.layout.item_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean item) {
        Msg.DataBean msg = gson.fromJson(item.getJsonStr(), Msg.DataBean.class);
        // Gson returns null for a null or empty string, and the row is then not bound.
        if (msg == null) return;
        itemViewHolder.setView(mContext, itemViewHolder.new MsgItemHolder(helper.itemView), msg);
    }
}
