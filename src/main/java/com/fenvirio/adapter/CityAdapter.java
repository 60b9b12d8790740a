package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.fenvirio.myinterface.OnOfflineItemClickListener;
import com.valvoro.R;

import java.util.List;

/**
 * The cities of one province in the AMap offline map list; rows look and act like the loose city
 * rows of GaoDeOfflineAdapter.
 */
public class CityAdapter extends RecyclerView.Adapter<GaoDeOfflineAdapter.GaoDeOfflineViewHolder> {
    private final List<OfflineMapCity> cities;
    private final OnOfflineItemClickListener listener;

    public CityAdapter(RecyclerView recyclerView, List<OfflineMapCity> cities, OnOfflineItemClickListener listener) {
        this.cities = cities;
        this.listener = listener;
    }

    @NonNull
    @Override
    public GaoDeOfflineAdapter.GaoDeOfflineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GaoDeOfflineAdapter.GaoDeOfflineViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gaode_offline_province, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GaoDeOfflineAdapter.GaoDeOfflineViewHolder holder, int position) {
        GaoDeOfflineAdapter.bindCity(holder, cities.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    /** Redraws the rows with the cities' current download state. */
    public void updateItemProgress() {
        notifyDataSetChanged();
    }
}
