/*
 * Manages a row of template tabs. A tap on the first position asks the callback to create a
 * template, and a tap on any other tab marks it as the only selected one, redraws all tabs and
 * reports it with its position. Selection lives in each model's selected flag, which convert reads
 * to pick the icon and background and which getSelectedData scans.
 */
package com.fenvirio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirio.model.YQConfigSettingModel;
import com.valvoro.R;

import java.util.List;

/**
 * The template tabs of the fishing-index settings. Tab 0 creates a template; tapping another tab
 * selects it (one selected at a time).
 */
public class YQConfigSettingAdapter extends BaseQuickAdapter<YQConfigSettingModel, BaseViewHolder> {
    private CallBack mCallBack;

    public YQConfigSettingAdapter() {
        super(R.layout.item_yq_config_setting);
        setOnItemClickListener((adapter, view, position) -> {
            // With no callback set, taps change nothing, not even the selection.
            if (mCallBack == null) {
                return;
            }
            if (position == 0) {
                mCallBack.clickCreate();
                return;
            }
            // Every other flag is cleared, so after a tap exactly one tab at position 1 or later
            // is selected.
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelected(i == position);
            }
            notifyDataSetChanged();
            mCallBack.clickSelected(mData.get(position), position);
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, YQConfigSettingModel item) {
        holder.setText(R.id.tvName, item.getText());
        // A selected tab falls back to its normal icon when it has no selected icon (id 0).
        holder.setImageResource(R.id.ivIcon, item.isSelected() && item.getSelectedResId() != 0
                ? item.getSelectedResId() : item.getResId());
        holder.itemView.setBackgroundResource(item.isSelected() ? R.color.color_F0F0F0 : 0);
    }

    public void setData(List<YQConfigSettingModel> list) {
        setNewData(list);
    }

    /**
     * The selected tab, or null.
     */
    public YQConfigSettingModel getSelectedData() {
        // Returns the first flagged tab, in case the data passed in marks more than one.
        for (YQConfigSettingModel model : mData) {
            if (model.isSelected()) {
                return model;
            }
        }
        return null;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void clickCreate();

        void clickSelected(YQConfigSettingModel model, int position);
    }
}
