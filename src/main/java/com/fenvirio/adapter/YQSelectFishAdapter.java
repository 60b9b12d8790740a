/*
 * Lists fish models with a name and a VIP marker, shown when isVip is 1. Tapping a row makes it
 * the single highlighted choice, kept as a position that getSelectedItem turns back into a model.
 */
package com.fenvirio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirio.model.FishModeItemModel;
import com.valvoro.R;

import java.util.List;

/**
 * The fish models to pick a template from; one can be selected, VIP models are marked.
 */
public class YQSelectFishAdapter extends BaseQuickAdapter<FishModeItemModel, BaseViewHolder> {
    /**
     * -1 means nothing is picked, and setData resets to it so an old position never points into a
     * new list.
     */
    private int mSelected = -1;

    public YQSelectFishAdapter() {
        super(R.layout.item_yq_select_fish);
        setOnItemClickListener((adapter, view, position) -> {
            mSelected = position;
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, FishModeItemModel item) {
        holder.setText(R.id.tvName, item.getName());
        holder.setVisible(R.id.tvVip, item.getIsVip() == 1);
        // The highlight is compared by position, so a tap rebinds every row through
        // notifyDataSetChanged.
        holder.itemView.setBackgroundResource(holder.getLayoutPosition() == mSelected ? R.color.color_F0F0F0 : 0);
    }

    public void setData(List<FishModeItemModel> list) {
        mSelected = -1;
        setNewData(list);
    }

    /**
     * The picked model, or null.
     */
    public FishModeItemModel getSelectedItem() {
        return mSelected < 0 || mSelected >= mData.size() ? null : mData.get(mSelected);
    }
}
