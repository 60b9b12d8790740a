/*
 * Shows sun and moon rise and set times as rows of an icon and a time. The model's type picks moon
 * or sun, and its set flag picks the set or rise icon. A time of -1 is shown as a dash placeholder
 * and any other value is formatted as an hour string. setData replaces the whole list and redraws
 * it, but ignores null or empty input.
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
import com.valvoro.util.UtilityDateTime;
import com.fenvirio.model.TideCalendarSunModel;

import java.util.ArrayList;
import java.util.List;

public class TideCalendarSunAdapter extends RecyclerView.Adapter<TideCalendarSunAdapter.TideCalendarSunMoonViewHolder> {
    private final List<TideCalendarSunModel> mDataList = new ArrayList<>();
    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TideCalendarSunMoonViewHolder holder, int position) {
        TideCalendarSunModel model = mDataList.get(position);

        // Type 1 selects the moon icons and every other type the sun icons; within each, an isSet
        // value of 1 picks the set icon and any other value the rise icon.
        if (model.getType() == 1) {
            if (model.getIsSet() == 1) {
                holder.ivIcon.setImageResource(R.drawable.ic_tide_calendar_moon_set);
            } else {
                holder.ivIcon.setImageResource(R.drawable.ic_tide_calendar_moon_rise);
            }

        } else {
            if (model.getIsSet() == 1) {
                holder.ivIcon.setImageResource(R.drawable.ic_tide_calendar_sun_set);
            } else {
                holder.ivIcon.setImageResource(R.drawable.ic_tide_calendar_sun_rise);
            }
        }

        // -1 marks a missing time, such as a day without a rise or set, and is shown as "---"
        // instead of being passed to the formatter.
        if (model.getTime() == -1) {
            holder.tvTime.setText("---");
        } else {
            String hour = UtilityDateTime.doubleToHour(model.getTime());
            holder.tvTime.setText(hour);
        }
    }

    @NonNull
    @Override
    public TideCalendarSunMoonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_calendar_sun_moon, parent, false);
        return new TideCalendarSunMoonViewHolder(view);
    }

    public void setData(List<TideCalendarSunModel> list) {
        // Null or empty input is ignored, so the old rows remain; this adapter can't be emptied
        // through setData.
        if (list == null || list.isEmpty()) {
            return;
        }

        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public static class TideCalendarSunMoonViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTime;
        public TideCalendarSunMoonViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }

}
