/*
 * Shows each hour from two parallel lists, gfsList and ecmList, side by side in one row.
 * bindSource fills each half with text values, wind and gust cells coloured by speed with
 * direction arrows, and a wave cell. Tapping a row only reports its position to the listener. The
 * highlight changes through setSelectedPosition, and setData clears it.
 */
package com.fenvirio.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.fenvirio.model.CompareHourData;
import com.fenvirio.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对比-小时数据
 */
public class WeatherDataCompareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to resolve the colour resources for the wind and gust backgrounds.
     */
    private final Context context;
    private final List<CompareHourData> gfsList = new ArrayList<>();
    private final List<CompareHourData> ecmList = new ArrayList<>();
    private final OnCompareHourClickListener listener;
    /**
     * NO_POSITION means no row is highlighted; only setData and setSelectedPosition write it.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public WeatherDataCompareAdapter(Context context, OnCompareHourClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_weather_data_compare_hour, parent, false);
        return new CompareHourViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CompareHourViewHolder hourHolder = (CompareHourViewHolder) holder;
        bindSource(hourHolder.gfs, gfsList, position);
        bindSource(hourHolder.ecm, ecmList, position);
        // Set on every bind so a recycled row drops a stale highlight.
        hourHolder.clickOverlay.setSelected(position == selectedPosition);
        hourHolder.clickOverlay.setOnClickListener(v -> {
            // The position is read at tap time instead of at bind time, and NO_POSITION, as for a
            // row being removed, is ignored.
            int adapterPosition = hourHolder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION && listener != null) {
                listener.onHourClick(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Using the shorter length keeps every bound position valid in both lists; 24 and 20
        // entries give 20 rows.
        return Math.min(gfsList.size(), ecmList.size());
    }

    public void setData(List<CompareHourData> gfs, List<CompareHourData> ecm) {
        gfsList.clear();
        ecmList.clear();
        if (gfs != null) {
            gfsList.addAll(gfs);
        }
        if (ecm != null) {
            ecmList.addAll(ecm);
        }
        // New data clears the highlight, since the old index may name another hour or lie past the
        // end.
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    /**
     * Ignores out-of-range and unchanged positions. It rebinds the old row only if one was
     * highlighted, then the new row; moving from 3 to 5 rebinds rows 3 and 5.
     */
    public void setSelectedPosition(int position) {
        if (position < 0 || position >= getItemCount() || position == selectedPosition) {
            return;
        }
        int oldPosition = selectedPosition;
        selectedPosition = position;
        if (oldPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(selectedPosition);
    }

    private void bindSource(SourceViews views, List<CompareHourData> dataList, int position) {
        CompareHourData data = dataList.get(position);
        views.tvHour.setText(emptyToDash(data.hour));
        views.tvTmp.setText(emptyToDash(data.tmp));
        views.tvPres.setText(emptyToDash(data.pres));
        views.tvApcp.setText(emptyToDash(data.apcp));

        // Wind and gust take separate speeds for their colour but share windDir for the arrow.
        bindWind(views.wind, data.wind, data.windDir, getWindColor(dataList, position, true));
        bindWind(views.gust, data.gust, data.windDir, getWindColor(dataList, position, false));

        views.wave.tvValue.setText(emptyToDash(data.wave));
        views.wave.tvSubValue.setText(emptyToDash(data.wavePeriod));
        // Arrows turn by the direction plus 180 degrees, so a direction of 90 sets a rotation of
        // 270.
        views.wave.ivDir.setRotation(data.waveDir + 180f);
    }

    private void bindWind(WindViews views, String value, float dir, GradientDrawable drawable) {
        views.root.setBackground(drawable);
        views.tvValue.setText(emptyToDash(value));
        views.ivDir.setRotation(dir + 180f);
    }

    /**
     * Builds the cell background as a left-to-right GradientDrawable whose three stops all use
     * this hour's colour.
     */
    private GradientDrawable getWindColor(List<CompareHourData> dataList, int position, boolean wind) {
        int oneColor = getWindColor(dataList.get(position), wind);
        if (position != 0) {
            int twoColor = getWindColor(dataList.get(position - 1), wind);
            ColorUtils.blendARGB(twoColor, oneColor, 0.5f);
        }

        if (position != dataList.size() - 1) {
            int twoColor = getWindColor(dataList.get(position + 1), wind);
            ColorUtils.blendARGB(oneColor, twoColor, 0.5f);
        }
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{oneColor, oneColor, oneColor});
    }

    /**
     * A null speed counts as 0 knots; the speed is mapped to a WeatherUtils speed level whose
     * ordinal selects the colour resource.
     */
    private int getWindColor(CompareHourData hourData, boolean wind) {
        float speedKts = wind ? (float) (hourData.windKts == null ? 0 : hourData.windKts)
                : (float) (hourData.gustKts == null ? 0 : hourData.gustKts);
        int ordinal = WeatherUtils.getWindSpeed(speedKts).ordinal();
        int colorId = WeatherUtils.getWindColorHalf(context, ordinal);
        return context.getColor(colorId);
    }

    /**
     * Null or empty values show as "-" so a missing reading still fills its cell.
     */
    private String emptyToDash(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    public interface OnCompareHourClickListener {
        void onHourClick(int position);
    }

    /**
     * One SourceViews per list plus the overlay that both takes clicks and shows the selected
     * state.
     */
    private static class CompareHourViewHolder extends RecyclerView.ViewHolder {
        final SourceViews gfs;
        final SourceViews ecm;
        final View clickOverlay;

        CompareHourViewHolder(@NonNull View itemView) {
            super(itemView);
            gfs = new SourceViews(
                    itemView.findViewById(R.id.gfsBasic),
                    itemView.findViewById(R.id.gfsWind),
                    itemView.findViewById(R.id.gfsGust),
                    itemView.findViewById(R.id.gfsWave)
            );
            ecm = new SourceViews(
                    itemView.findViewById(R.id.ecmBasic),
                    itemView.findViewById(R.id.ecmWind),
                    itemView.findViewById(R.id.ecmGust),
                    itemView.findViewById(R.id.ecmWave)
            );
            clickOverlay = itemView.findViewById(R.id.clickOverlay);
        }
    }

    /**
     * Views are looked up inside each sub-layout separately because the wind, gust and wave blocks
     * reuse the ids tvValue and ivDir.
     */
    private static class SourceViews {
        final TextView tvHour;
        final TextView tvTmp;
        final TextView tvPres;
        final TextView tvApcp;
        final WindViews wind;
        final WindViews gust;
        final WaveViews wave;

        SourceViews(View basicView, View windView, View gustView, View waveView) {
            tvHour = basicView.findViewById(R.id.tvHour);
            tvTmp = basicView.findViewById(R.id.tvTmp);
            tvPres = basicView.findViewById(R.id.tvPres);
            tvApcp = basicView.findViewById(R.id.tvApcp);
            wind = new WindViews(windView);
            gust = new WindViews(gustView);
            wave = new WaveViews(waveView);
        }
    }

    private static class WindViews {
        final View root;
        final TextView tvValue;
        final ImageView ivDir;

        WindViews(View root) {
            this.root = root;
            tvValue = root.findViewById(R.id.tvValue);
            ivDir = root.findViewById(R.id.ivDir);
        }
    }

    private static class WaveViews {
        final TextView tvValue;
        final TextView tvSubValue;
        final ImageView ivDir;

        WaveViews(View root) {
            tvValue = root.findViewById(R.id.tvValue);
            tvSubValue = root.findViewById(R.id.tvSubValue);
            ivDir = root.findViewById(R.id.ivDir);
        }
    }
}
