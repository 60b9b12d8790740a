/*
 * Shows typhoons as tappable name chips and caps how many can be selected at once. Selection is
 * kept in each item's own selected flag. A tap toggles it, redraws that row and reports the result
 * through the optional CallBack. getSelectedNum recounts the flags over the whole data list before
 * a new selection is allowed. The chip text is the item's name, or else the level of the track
 * point marked as current.
 */
package com.fenvirio.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.valvoro.R;
import com.fenvirio.base.BaseSimpleAdapter;
import com.fenvirio.base.BaseSimpleViewHolder;
import com.fenvirio.model.TFTyphoonResModel;
import com.fenvirio.model.TFTyphoonTrackDataModel;
import com.fenvirio.model.TFTyphoonTrackModel;

import java.util.List;

/**
 * 台风适配器
 */
public class TFTyphoonAdapter extends BaseSimpleAdapter<TFTyphoonResModel, BaseSimpleViewHolder> {

    private static final int LIMIT_SELECTED_NUM = 5; // 最多选中数量为5
    private CallBack mCallBack;

    public TFTyphoonAdapter() {
        super(R.layout.tf_item_typhoon);
    }

    /**
     * 获取所选的数量
     */
    private int getSelectedNum() {
        // Recounts on every call by scanning all items, so the count always matches the flags,
        // even after the data list has been replaced.
        int num = 0;
        List<TFTyphoonResModel> dataList = getData();
        for (TFTyphoonResModel dataModel : dataList) {
            if (dataModel.isSelected()) num++;
        }
        return num;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void toConvert(BaseSimpleViewHolder helper, TFTyphoonResModel item) {
        // The position is captured at bind time. The click listener later refreshes and reports
        // this captured index, not a fresh one.
        int positionV = helper.getAdapterPosition();
        if (item.isSelected()) {
            helper.getView(R.id.llBg).setBackgroundResource(R.drawable.tf_layer_typhoon_name_selected);
        } else {
            helper.getView(R.id.llBg).setBackgroundResource(R.drawable.tf_layer_typhoon_name_noraml);
        }

        // Each bind sets a new listener, so a recycled row only reacts for the item it was last
        // bound to.
        helper.getView(R.id.llBg).setOnClickListener(v -> {
            if (item.isSelected()) {
                item.setSelected(false);
                notifyItemChanged(positionV);
                if (mCallBack != null) {
                    mCallBack.onNormalPosition(positionV, item);
                }
            } else {
                // At the limit, a tap on an unselected item changes nothing and only calls
                // onToLimitNum. For example, with 5 items selected a sixth stays unselected.
                // Deselecting is never blocked.
                if (getSelectedNum() >= LIMIT_SELECTED_NUM) {
                    if (mCallBack != null) {
                        mCallBack.onToLimitNum(positionV, item);
                    }
                } else {
                    item.setSelected(true);
                    notifyItemChanged(positionV);
                    if (mCallBack != null) {
                        mCallBack.onSelectedPosition(positionV, item);
                    }
                }
            }
        });

        TextView tvName = (TextView) helper.getView(R.id.tvName);
        // The text is cleared first because holders are reused. Without this, a recycled row could
        // keep the previous item's text on the early return below.
        tvName.setText("");
        TFTyphoonTrackModel trackModel = item.getTrack();
        // Without a track the name text stays empty, even when the item has a name.
        if (null == trackModel) return;
        String name = "";
        if (!TextUtils.isEmpty(item.getName())) {
            // The name gets a leading space, so any non-empty name makes name non-empty and wins
            // over the track level.
            name = " " + item.getName();
        }
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        } else {
            // Falls back to the level of the point flagged as current in the first track list; if
            // no point is flagged, the text stays empty.
            List<List<TFTyphoonTrackDataModel>> datas = trackModel.getData();
            if (datas != null && datas.size() > 0) {
                for (TFTyphoonTrackDataModel trackDataModel : datas.get(0)) {
                    if (trackDataModel.isCurPosition) {
                        tvName.setText(trackDataModel.getStrlevel());
                        break;
                    }
                }
            }
        }

    }

    public interface CallBack {
        // 普通状态
        void onNormalPosition(int positionV, TFTyphoonResModel model);

        // 选中状态
        void onSelectedPosition(int positionV, TFTyphoonResModel model);

        // 到达限制数量
        void onToLimitNum(int positionV, TFTyphoonResModel model);
    }


}
