/*
 * Generic RecyclerView adapter with a single row layout. It keeps its own copy of the rows,
 * inflates layoutId for every holder, and hands each bound holder, cast to VH, together with its
 * row to the subclass's toConvert.
 */
package com.fenvirio.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with one row layout: subclasses fill a row in toConvert.
 */
public abstract class BaseSimpleAdapter<T, VH extends BaseSimpleViewHolder> extends RecyclerView.Adapter<BaseSimpleViewHolder> {
    private final int layoutId;
    /**
     * getData returns this live list, and changes made through it show only after a notify call.
     */
    private final List<T> data = new ArrayList<>();

    public BaseSimpleAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Replaces the rows (null clears them).
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @NonNull
    @Override
    public BaseSimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BaseSimpleViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseSimpleViewHolder holder, int position) {
        // Holders are always created as plain BaseSimpleViewHolder, so this cast holds only when
        // VH is that class.
        toConvert((VH) holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected abstract void toConvert(VH holder, T item);
}
