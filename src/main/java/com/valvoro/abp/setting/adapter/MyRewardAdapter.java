/*
 * Binds the rewards list by item type. Type 0 rows show how many spots a reward needs and a
 * receive button whose text and background follow the received flag. Type 1 rows use the title
 * layout and get no data. The button is registered through addOnClickListener, so its clicks reach
 * the adapter's child-click listener.
 */
package com.valvoro.abp.setting.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvoro.R;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.module.bean.other.RewardsListBeans;

import java.util.List;

/**
 * The rewards list: a reward row (type 0) with the spots it needs and its receive button, and the
 * divider row (type 1) before the received ones.
 */
public class MyRewardAdapter extends BaseMultiItemQuickAdapter<RewardsListBeans, BaseViewHolder> {

    public MyRewardAdapter(List<RewardsListBeans> data) {
        super(data);
        // Each RewardsListBeans must report 0 or 1 from getItemType so it maps to one of these two
        // layouts.
        addItemType(0, R.layout.item_my_reward);
        addItemType(1, R.layout.item_my_reward_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardsListBeans item) {
        // Type 1 rows keep only their static layout.
        if (item.getItemType() != 0) return;
        MyInformation.DataBean.RewardsListBean bean = item.getDate();
        helper.setText(R.id.tvRewardSpots, mContext.getString(R.string.reward_spots, bean.getReward().getSpotsCollectedCounts()));
        // Only a value of 1 counts as received; any other value shows the blue receive button.
        boolean received = bean.getHasGotReward() == 1;
        TextView receive = helper.getView(R.id.tvreceive);
        receive.setText(received ? R.string.Home_Settings_AlreadyReceived : R.string.reward_receive);
        receive.setBackgroundResource(received ? R.drawable.bg_my_reward_gray : R.drawable.rect_solid_btn_blue_normal);
        // This is registered on every reward row, including received ones, so clicks on received
        // rows also reach the listener.
        helper.addOnClickListener(R.id.tvreceive);
    }
}
