/*
 * Lists feedback type names with a mark on the row at the selected position, for either a
 * RecyclerView or a ListView. Both sides fill rows through the shared inflate and bind helpers on
 * item_select, so a row looks the same in each. Only the RecyclerView side reports taps through
 * the listener. The list and the selected position are fixed at construction.
 */
package com.valvoro.abp.setting.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;

import java.util.List;

/**
 * The feedback types to pick from; the current one (by position) is marked. Serves both a
 * ListView (FeedbackTypeActivity) and a RecyclerView (FeedbackTypeAct, which gets row taps
 * through setOnItemClickListener).
 */
public class FeedbackTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListAdapter {
    private final List<String> list;
    /**
     * A position outside the list, such as -1, leaves every row unmarked.
     */
    private final int selected;
    private final DataSetObservable observers = new DataSetObservable();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public FeedbackTypeAdapter(Context context, List<String> list, int selected) {
        // The context is not needed, because rows take theirs from the parent view.
        this(list, selected);
    }

    public FeedbackTypeAdapter(List<String> list, int selected) {
        this.list = list;
        this.selected = selected;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private View bind(View view, int position) {
        ((TextView) view.findViewById(R.id.tvName)).setText(list.get(position));
        // INVISIBLE keeps the mark's space, so marked and unmarked rows are laid out alike.
        view.findViewById(R.id.ivSelected).setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    private static View inflate(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select, parent, false);
    }

    // RecyclerView side

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the click
        // listener is set once per holder, not on every bind.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(inflate(parent)) { };
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the holder may have been rebound to another
            // row since it was created; it is NO_POSITION (-1) while the adapter has no position
            // for it.
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // ListView side

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is rebound in full, both name and mark, so nothing from its
        // previous row remains.
        return bind(convertView != null ? convertView : inflate(parent), position);
    }

    @Override
    public int getViewTypeCount() {
        // All rows share one layout, so any convertView can be reused at any position.
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }
}
