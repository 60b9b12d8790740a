/*
 * Shows a day's tide peaks as rows, each with a low or high icon, a clock time and a height. The
 * caller passes a benchmark to the constructor, and the length units are read there once. setData
 * replaces the whole list and redraws it. onBindViewHolder adds the benchmark to the peak height,
 * converts the sum to the current length unit, rounds it to one decimal and appends the unit text.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.module.bean.other.Units;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.UnitsUtil;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePeakType;

import java.util.ArrayList;
import java.util.List;

public class TideCalendarHeightAdapter extends RecyclerView.Adapter<TideCalendarHeightAdapter.TideCalendarHeightViewHolder> {
    private final List<TidePeakPoint> mDataList = new ArrayList<>();
    private final Units mUnits;
    /**
     * Offset added to every peak height before unit conversion, so the shown heights are relative
     * to this value rather than raw model heights.
     */
    private final  float mBenchmark;
    public TideCalendarHeightAdapter(float mBenchmark) {
        // Units are read only here, so a change of unit setting shows only in a newly created
        // adapter.
        mUnits = UnitsUtil.getUnits();
        this.mBenchmark = mBenchmark;
    }
    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TideCalendarHeightViewHolder holder, int position) {
        TidePeakPoint model = mDataList.get(position);

        // Any type other than LOW, including HIGH, gets the high-tide icon.
        if (TidePeakType.LOW == model.getType()) {
            holder.ivTideIcon.setImageResource(R.drawable.ic_tide_calendar_low);
        } else {
            holder.ivTideIcon.setImageResource(R.drawable.ic_tide_calendar_high);
        }

        int minute = model.getMinuts();
        String hour = UtilityDateTime.minuteToHour(minute);
        holder.tvTime.setText(hour);

        String unit = UnitsUtil.getHeightUnit(holder.tvHeight.getContext(), mUnits.getLength());

        double itemValue =  mBenchmark + model.getHeight();
        // Rounds to one decimal: a converted value of 1.25 becomes 12.5, rounds to 13, then 1.3;
        // the text is that number followed directly by the unit string.
        double value = Math.round(UnitsUtil.getLengthFromUnit(itemValue, mUnits.getLength()) * 10.0) / 10d;
        String text = value + unit;
        holder.tvHeight.setText(text);
    }

    @NonNull
    @Override
    public TideCalendarHeightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_calendar_height, parent, false);
        return new TideCalendarHeightViewHolder(view);
    }

    public void setData(List<TidePeakPoint> list) {
        // A null or empty list is ignored, so the previous rows stay on screen and the list can't
        // be cleared through this method.
        if (list == null || list.isEmpty()) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }



    public static class TideCalendarHeightViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivTideIcon;
        private final TextView tvTime;
        private final TextView tvHeight;
        public TideCalendarHeightViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTideIcon = itemView.findViewById(R.id.ivTideIcon);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvHeight = itemView.findViewById(R.id.tvHeight);
        }
    }


}
