/*
 * Flattens sections into one list in which every section takes one header row followed by
 * getCountForSection(s) item rows. The position methods walk the sections from the first to turn a
 * list position into a section and an index inside it. getView, getItem and getItemId route
 * through that mapping to the subclass's per-section methods, and PinnedHeaderListView uses
 * isSectionHeader and getSectionForPosition to choose the header it pins.
 */
package com.valvoro.abp.tideweather.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter made of sections: each section is one header row followed by its item rows.
 * List positions are mapped to (section, position in section) for the subclass.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    /**
     * View type ids for ListView recycling must stay within 0 to getViewTypeCount() - 1, so a
     * recycled header view is only offered back for a header row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        // Each section adds its items plus one row for its header: counts 2 and 3 give 3 + 4 = 7
        // rows, and no sections give 0.
        for (int s = 0; s < getSectionCount(); s++) count += getCountForSection(s) + 1;
        return count;
    }

    /** The section the list position belongs to. */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // end is one past the section's last row. With counts 2 and 3, section 0 covers rows 0
            // to 2 and section 1 covers rows 3 to 6, so position 4 returns 1.
            int end = start + getCountForSection(s) + 1;
            if (position < end) return s;
            start = end;
        }
        // A position past the end falls to the last section; with no sections this is -1.
        return getSectionCount() - 1;
    }

    /** The item's index inside its section; -1 for the section's header row. */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int end = start + getCountForSection(s) + 1;
            // The header sits at start and so gives -1, while items count from 0: position 4, in
            // section 1 starting at 3, gives 0.
            if (position < end) return position - start - 1;
            start = end;
        }
        // A position past the end also gives -1, so isSectionHeader treats it as a header.
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) < 0;
    }

    @Override
    public Object getItem(int position) {
        int p = getPositionInSectionForPosition(position);
        // A header row carries no item, so it yields null without asking the subclass.
        return p < 0 ? null : getItem(getSectionForPosition(position), p);
    }

    @Override
    public long getItemId(int position) {
        int p = getPositionInSectionForPosition(position);
        // Header rows get id -1 without a call to the subclass.
        return p < 0 ? -1 : getItemId(getSectionForPosition(position), p);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int p = getPositionInSectionForPosition(position);
        // convertView comes from the row's own view type, so headers are only handed header views
        // and items are only handed item views.
        return p < 0 ? getSectionHeaderView(section, convertView, parent) : getItemView(section, p, convertView, parent);
    }
}
