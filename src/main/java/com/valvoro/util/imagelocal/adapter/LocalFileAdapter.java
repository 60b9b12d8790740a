/*
 * Feeds a list view with one row per picture folder: its name, its picture count and its first
 * picture as a cover, with the row at selPos marked. setSel only moves the mark, so the caller
 * must call notifyDataSetChanged afterwards to redraw the rows.
 */
package com.valvoro.util.imagelocal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.util.imagelocal.model.LocalFileImageBean;
import com.valvoro.util.imagesfresco.DisplayImage;

import java.util.List;

/**
 * The picker's folder list: cover, name and count of each folder, the chosen one marked.
 */
public class LocalFileAdapter extends BaseAdapter {
    private final Context context;
    private final List<LocalFileImageBean> folders;
    /**
     * Row that is marked; a value outside the list marks no row.
     */
    private int selPos;

    public LocalFileAdapter(Context context, List<LocalFileImageBean> folders, int selPos) {
        this.context = context;
        this.folders = folders;
        this.selPos = selPos;
    }

    public void setSel(int position) {
        selPos = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a list view asks for no items.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public LocalFileImageBean getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row keeps its inflated layout; the name, count and mark are set again on each
        // bind.
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.item_local_file, parent, false);
        LocalFileImageBean folder = getItem(position);
        ((TextView) view.findViewById(R.id.name)).setText(folder.getFolderName());
        ((TextView) view.findViewById(R.id.count)).setText(String.valueOf(folder.getImages().size()));
        // An empty folder has no first picture to use as a cover.
        if (!folder.getImages().isEmpty()) {
            DisplayImage.getInstance().displayLocFileImage2((SimpleDraweeView) view.findViewById(R.id.cover), folder.getImages().get(0).getPath());
        }
        // INVISIBLE rather than GONE keeps the mark's space, so marked and unmarked rows lay out
        // alike.
        view.findViewById(R.id.selected).setVisibility(position == selPos ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
