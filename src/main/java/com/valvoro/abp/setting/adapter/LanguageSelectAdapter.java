/*
 * Shows SetLanguageBean rows in item_select and marks the one whose key equals the chosen key;
 * upDataSel moves the mark and redraws the list.
 */
package com.valvoro.abp.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.abp.setting.model.SetLanguageBean;

import java.util.List;

/**
 * The language list: each language in its own name, the chosen one (by key) marked.
 */
public class LanguageSelectAdapter extends ArrayAdapter<SetLanguageBean> {
    private String selected;

    public LanguageSelectAdapter(Context context, List<SetLanguageBean> list, String selected) {
        // ArrayAdapter inflates item_select and first writes the item's toString into tvName, and
        // getView then replaces that text with the name.
        super(context, R.layout.item_select, R.id.tvName, list);
        this.selected = selected;
    }

    public void upDataSel(String selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        SetLanguageBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.tvName)).setText(bean.getName());
        // The check is key.equals(selected), so a null selected marks no row.
        view.findViewById(R.id.ivSelected).setVisibility(bean.getKey().equals(selected) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
