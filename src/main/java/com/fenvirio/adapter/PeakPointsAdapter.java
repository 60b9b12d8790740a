/*
 * Shows a day's tide peaks as rows, each with a low or high icon, the peak's time of day and its
 * height followed by the unit label. setData copies the given list into the adapter's own list and
 * redraws every row. The view holder looks up its three child views once when a row is inflated,
 * and onBindViewHolder only fills them.
 */
package com.fenvirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.UnitsUtil;
import com.fenvirio.model.TidePeakPoint;

import java.util.ArrayList;
import java.util.List;

public class PeakPointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list, and setData swaps its contents rather than the reference, so it
     * can stay final and always matches getItemCount.
     */
    private final List<TidePeakPoint> mDataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TidePeakPoint tidePeakPoint = mDataList.get(position);
        if (holder instanceof PeakPointsViewHolder) {
            PeakPointsViewHolder peakPointsViewHolder = (PeakPointsViewHolder) holder;
            // minuteToHour turns the peak's minute count into the time-of-day text for the row.
            int minutes = tidePeakPoint.getMinuts();
            String time = UtilityDateTime.minuteToHour(minutes);
            // The height comes already in the chosen length unit (TideDetailFragment converts it).
            String unitHeight = String.valueOf(tidePeakPoint.getHeight());

            // The type is compared by its string form. Every type whose name is not exactly LOW,
            // HIGH included, gets the high-tide icon.
            if (tidePeakPoint.getType().toString().equals("LOW")) {
                peakPointsViewHolder.icon.setImageResource(R.drawable.tide_v2_low_tide);
            } else {
                peakPointsViewHolder.icon.setImageResource(R.drawable.tide_v2_high_tide);
            }
            peakPointsViewHolder.time.setText(time);
            // The unit label is read from the row's own context and appended with no space between
            // number and unit.
            String heightStr = unitHeight + UnitsUtil.getInstance().getHeightUnitsResStr(peakPointsViewHolder.high.getContext());
            peakPointsViewHolder.high.setText(heightStr);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.v2_tide_tideinfo_item, parent, false);
        return new PeakPointsViewHolder(view);
    }

    /**
     * 设置数据
     */
    public void setData(List<TidePeakPoint> list) {
        // A null list is ignored and the current rows stay. An empty list clears all rows.
        if (list == null) return;
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }


    public static class PeakPointsViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView time;
        private final TextView high;

        public PeakPointsViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            time = view.findViewById(R.id.time);
            high = view.findViewById(R.id.high);
        }
    }
}
