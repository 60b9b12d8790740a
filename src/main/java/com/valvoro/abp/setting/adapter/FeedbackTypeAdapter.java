package com.valvoro.abp.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.valvoro.R;

import java.util.List;

/**
 * The feedback types to pick from; the current one (by position) is marked.
 */
public class FeedbackTypeAdapter extends ArrayAdapter<String> {
    private final int selected;

    public FeedbackTypeAdapter(Context context, List<String> list, int selected) {
        super(context, R.layout.item_select, R.id.tvName, list);
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.ivSelected).setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
