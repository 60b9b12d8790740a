/*
 * Binds the cells of a month calendar grid. Each visible cell shows its day number, a percentage
 * value and a moon image, while padding cells stay in the grid but are drawn invisible and ignore
 * taps. The day set from outside gets a grey background, and a tap on a visible cell is passed to
 * the callback.
 */
package com.fenvirio.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirio.model.YQCalendarModel;
import com.valvoro.R;
import com.valvoro.util.imagesfresco.DisplayImage;

/**
 * The month grid of the fishing-index calendar: per day its number, moon and index; hidden cells
 * pad the grid. Tapping a day reports it.
 */
public class YQCalendarAdapter extends BaseQuickAdapter<YQCalendarModel, BaseViewHolder> {
    private int mSelectedDay;
    private CallBack mCallBack;

    public YQCalendarAdapter() {
        super(R.layout.item_yq_calendar);
        setOnItemClickListener((adapter, view, position) -> {
            YQCalendarModel model = getItem(position);
            // Padding cells are never reported, and taps made before a callback is set are
            // dropped.
            if (!model.isHideView() && mCallBack != null) {
                mCallBack.onClick(model);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, YQCalendarModel item) {
        // INVISIBLE keeps the cell's space in the grid, so later days stay in their columns.
        holder.itemView.setVisibility(item.isHideView() ? View.INVISIBLE : View.VISIBLE);
        if (item.isHideView()) {
            return;
        }
        holder.setText(R.id.tvDay, String.valueOf(item.getDay()));
        holder.setText(R.id.tvPercent, String.valueOf(item.getPercent()));
        // Resource 0 clears the background, which a recycled cell needs after it was drawn as the
        // selected day.
        holder.itemView.setBackgroundResource(item.getDay() == mSelectedDay ? R.color.color_F0F0F0 : 0);
        DisplayImage.getInstance().showMoonAgeMini((SimpleDraweeView) holder.getView(R.id.ivMoon), item.getIcon());
    }

    /**
     * Read only at the next bind, so cells already drawn keep their old background until they are
     * redrawn.
     */
    public void setSelectedDay(int day) {
        mSelectedDay = day;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onClick(YQCalendarModel model);
    }
}
