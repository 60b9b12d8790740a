/*
 * Lists offline map downloads in a RecyclerView, with standalone cities first and then provinces
 * whose rows expand into a nested list of their cities. setData fills the flat item list and a
 * name-to-position map. onBindViewHolder and updateItemProgress both send each item to bindCity or
 * bindProvince, which set the name and the size in MB, then use updateStatus to show either the
 * download button or a status text. Because the map points a province's cities at the province
 * row, a progress update by city name rebinds that row and its cached CityAdapter.
 */
package com.fenvirio.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.valvoro.R;
import com.fenvirio.myinterface.OnOfflineItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @Description: 高德离线地图列表适配器
 */
public class GaoDeOfflineAdapter extends RecyclerView.Adapter<GaoDeOfflineAdapter.GaoDeOfflineViewHolder> {
    private static final String TAG = GaoDeOfflineAdapter.class.getSimpleName();
    /**
     * Outer list this adapter is attached to; updateItemProgress finds on-screen holders through
     * it.
     */
    private final RecyclerView mRecyclerView;
    private final List<Object> mDataList = new ArrayList<>();
    private final OnOfflineItemClickListener mListener;
    /**
     * Name to row position, rebuilt by setData; every city inside a province shares that
     * province's position.
     */
    private final Map<String, Integer> mPositionMap = new HashMap<>();
    /**
     * One CityAdapter per province name, kept across binds so the nested list is not rebuilt on
     * each progress update; emptied by setData.
     */
    private final Map<String, CityAdapter> mCityAdapters = new HashMap<>();

    public GaoDeOfflineAdapter(RecyclerView recyclerView, OnOfflineItemClickListener listener) {
        this.mRecyclerView = recyclerView;
        this.mListener = listener;
    }

    /**
     * Replaces all rows, skipping null lists. Cities are added before provinces, so a city name
     * that also appears inside a province ends up at the province row, and a later duplicate name
     * overwrites an earlier one. Example: cities [A] and provinces [P with cities B, C] give rows
     * A at 0 and P at 1, with map entries A→0, P→1, B→1 and C→1.
     */
    public void setData(List<OfflineMapProvince> provinces, List<OfflineMapCity> cities) {
        mDataList.clear();
        mPositionMap.clear();
        mCityAdapters.clear();
        if (cities != null) {
            for (OfflineMapCity city : cities) {
                mPositionMap.put(city.getCity(), mDataList.size());
                mDataList.add(city);
            }
        }
        if (provinces != null) {
            for (OfflineMapProvince province : provinces) {
                int position = mDataList.size();
                mPositionMap.put(province.getProvinceName(), position);
                if (province.getCityList() != null) {
                    for (OfflineMapCity city : province.getCityList()) {
                        mPositionMap.put(city.getCity(), position);
                    }
                }
                mDataList.add(province);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GaoDeOfflineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gaode_offline_province, parent, false);
        return new GaoDeOfflineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GaoDeOfflineViewHolder holder, int position) {
        Object item = mDataList.get(position);
        if (item instanceof OfflineMapCity) {
            bindCity(holder, ((OfflineMapCity) item), mListener);
        } else if (item instanceof OfflineMapProvince) {
            // A recycled holder may still show an expanded city list, so every fresh bind starts
            // collapsed. updateItemProgress skips this step, so progress refreshes keep a row's
            // expanded state.
            holder.rvCities.setVisibility(View.GONE);
            holder.ivExpand.setRotation(0);
            bindProvince(holder, ((OfflineMapProvince) item));
        }
    }

    /**
     * City and province rows share one layout and view type, so the province-only views are hidden
     * here and the click listener is set again on every bind. CityAdapter binds its rows here too.
     */
    static void bindCity(GaoDeOfflineViewHolder holder, OfflineMapCity item, OnOfflineItemClickListener mListener) {
        holder.tvName.setText(item.getCity());

        // Converts bytes to MB and rounds to one decimal using float math. Example: 5,500,000
        // bytes is 5.245…, times 10 rounds to 52, which gives 5.2.
        double size = (float)item.getSize() / (float)(1024 * 1024);
        size = Math.round(size * 10) / 10.0;

        String sizeS = holder.tvSize.getContext().getString(R.string.text_offline_map_4) + ":" + size + "MB";
        holder.tvSize.setText(sizeS);
        holder.ivExpand.setVisibility(View.GONE);
        holder.rvCities.setVisibility(View.GONE);
        // Clears any expand toggle left on this holder by a province row, since both row kinds
        // share one layout.
        holder.rlContent.setOnClickListener(null);
        holder.ivDownload.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onDownloadClick(item);
            }
        });
        Log.e(TAG, "bindCity city.getState(): " + item.getState() + " city.getcompleteCode(): " + item.getcompleteCode());
        updateStatus(holder, item.getState(), item.getcompleteCode(), "");
    }

    private void bindProvince(GaoDeOfflineViewHolder holder, OfflineMapProvince item) {
        holder.tvName.setText(item.getProvinceName());

        double size = (float)item.getSize() / (float)(1024 * 1024);
        size = Math.round(size * 10) / 10.0;

        String sizeS = holder.tvSize.getContext().getString(R.string.text_offline_map_4) + ":" + size + "MB";
        holder.tvSize.setText(sizeS);
        holder.ivExpand.setVisibility(View.VISIBLE);
        // Toggles the nested city list and turns the arrow 180 degrees while it is open; this
        // state lives only in the views.
        holder.rlContent.setOnClickListener(view -> {
            if (holder.rvCities.getVisibility() == View.VISIBLE) {
                holder.rvCities.setVisibility(View.GONE);
                holder.ivExpand.setRotation(0);
            } else {
                holder.rvCities.setVisibility(View.VISIBLE);
                holder.ivExpand.setRotation(180);
            }
        });
        holder.ivDownload.setOnClickListener(view -> {
            // Shows the bare text_offline_map_3 text at once, before the listener reacts. For
            // state 6, updateStatus keeps the status only when it still reads exactly this text.
            String tipStr = holder.tvStatus.getContext().getString(R.string.text_offline_map_3);
            holder.tvStatus.setText(tipStr);
            holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_349CF5));
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.ivDownload.setVisibility(View.GONE);

            if (mListener != null) {
                mListener.onProvinceDownloadClick(item);
            }
        });

        // The adapter is looked up by province name so the same instance survives rebinds. It is
        // created from the province's city list on the first bind after setData.
        CityAdapter adapter = mCityAdapters.get(item.getProvinceName());
        if (adapter == null) {
            adapter = new CityAdapter(holder.rvCities, item.getCityList(), mListener);
            mCityAdapters.put(item.getProvinceName(), adapter);
        }
        // Setting the adapter again would reset the nested list, so a holder that already has this
        // adapter only gets its progress refreshed.
        if (holder.rvCities.getAdapter() != adapter) {
            holder.rvCities.setAdapter(adapter);
        } else {
            adapter.updateItemProgress();
        }

        updateStatus(holder, item.getState(), item.getCompleteCode(), item.getProvinceName());
    }

    /**
     * Resets to the download button first, and each handled state then swaps it for a status text;
     * any unhandled state keeps the button. Case 0 appends the percent unless it is 0, case 1
     * always shows 99%, and case 4 shows text_offline_map_5 in grey.
     */
    private static void updateStatus(GaoDeOfflineViewHolder holder, int state, int completeCode, String provinceName) {
        holder.ivDownload.setVisibility(View.VISIBLE);
        holder.tvStatus.setVisibility(View.GONE);
        // state 为高德离线地图的下载状态码
        switch (state) {
            case 0:
                String tipStr = completeCode == 0 ? holder.tvStatus.getContext().getString(R.string.text_offline_map_3) :
                        holder.tvStatus.getContext().getString(R.string.text_offline_map_3) + String.format(Locale.CHINA, "%d%%", completeCode);
                holder.tvStatus.setText(tipStr);
                holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_349CF5));
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.ivDownload.setVisibility(View.GONE);
                break;
            case 1:
                String tempS = holder.tvStatus.getContext().getString(R.string.text_offline_map_3) + String.format(Locale.CHINA, "%d%%", 99);
                holder.tvStatus.setText(tempS);
                holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_349CF5));
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.ivDownload.setVisibility(View.GONE);
                break;
            case 4:
                holder.tvStatus.setText(holder.tvStatus.getContext().getString(R.string.text_offline_map_5));
                holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_999999));
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.ivDownload.setVisibility(View.GONE);
                break;
            case 6:
                // The reset above hid the status but kept its text. That text is kept only if it
                // equals text_offline_map_3, as left by the province download click; otherwise the
                // button stays visible.
                if (holder.tvStatus.getText().toString().equals(holder.tvStatus.getContext().getString(R.string.text_offline_map_3))) {
                    tipStr = holder.tvStatus.getContext().getString(R.string.text_offline_map_3);
                    holder.tvStatus.setText(tipStr);
                    holder.tvStatus.setTextColor(holder.tvStatus.getContext().getColor(R.color.color_349CF5));
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.ivDownload.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Rebinds one row in place after a progress change, ignoring empty, unknown or out-of-range
     * names. findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
     * on-screen rows redraw; other rows pick up the item's state when they are next bound.
     */
    public void updateItemProgress(String cityName) {
        if (TextUtils.isEmpty(cityName)) return;
        Integer position = mPositionMap.get(cityName);
        if (position == null || position < 0 || position >= mDataList.size()) return;
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof GaoDeOfflineViewHolder) {
            GaoDeOfflineViewHolder holder = (GaoDeOfflineViewHolder) viewHolder;
            Object item = mDataList.get(position);
            if (item instanceof OfflineMapCity) {
                bindCity(holder, ((OfflineMapCity) item), mListener);
            } else if (item instanceof OfflineMapProvince) {
                bindProvince(holder, ((OfflineMapProvince) item));
            }
        }
    }

    /**
     * Holds the views of the shared row layout: rvCities is the nested city list and rlContent is
     * the area that toggles it.
     */
    public static class GaoDeOfflineViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvSize;
        private final TextView tvStatus;
        private final ImageView ivDownload;
        private final ImageView ivExpand;
        private final RecyclerView rvCities;
        private final View rlContent;

        public GaoDeOfflineViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivDownload = itemView.findViewById(R.id.iv_download);
            ivExpand = itemView.findViewById(R.id.iv_expand);
            rvCities = itemView.findViewById(R.id.rv_cities);
            rlContent = itemView.findViewById(R.id.rl_content);
        }
    }

}
