/*
 * Caches a row's child views by id, so repeated binds skip findViewById.
 */
package com.fenvirio.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseSimpleAdapter; finds each child view once.
 */
public class BaseSimpleViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseSimpleViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // An id not in the row gives null, which SparseArray treats as absent, so it is searched
        // again on the next call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
