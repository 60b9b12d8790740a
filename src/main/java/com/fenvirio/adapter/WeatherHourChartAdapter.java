/*
 * Shows chart tabs as icon and text items, marking each tab whose model is flagged selected. A tap
 * only passes that tab's model to the CallBack. The adapter never changes the selected flags
 * itself, so moving the mark needs updated models and a rebind such as setData.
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
import com.fenvirio.model.WeatherHourChartTabModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表Tab
 */
public class WeatherHourChartAdapter extends RecyclerView.Adapter<WeatherHourChartAdapter.WeatherHourChartViewHolder> {

    private final List<WeatherHourChartTabModel> mDataList = new ArrayList<>();

    @NonNull
    @Override
    public WeatherHourChartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_hour_chart, parent, false);
        return new WeatherHourChartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherHourChartViewHolder holder, int position) {
        WeatherHourChartTabModel model = mDataList.get(position);
        // INVISIBLE rather than GONE keeps the indicator's space, so tabs do not shift as the
        // selection moves.
        if (model.isSelected()) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.INVISIBLE);
        }
        holder.ivIcon.setImageResource(model.getTabImageResId());
        holder.tvText.setText(model.getTabText());

        holder.itemView.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.setItemOnClickListener(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<WeatherHourChartTabModel> list) {
        // A null list is ignored and the old tabs stay; an empty list clears them.
        if (list == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Null until setCallBack is called, and until then taps are ignored.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public static class WeatherHourChartViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivSelected;
        private final ImageView ivIcon;
        private final TextView tvText;

        public WeatherHourChartViewHolder(View itemView) {
            super(itemView);
            ivSelected = itemView.findViewById(R.id.ivSelected);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvText = itemView.findViewById(R.id.tvText);
        }
    }

    public interface CallBack {
        void setItemOnClickListener(WeatherHourChartTabModel model);
    }
}
