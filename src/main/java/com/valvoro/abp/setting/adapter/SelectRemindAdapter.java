package com.valvoro.abp.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.valvoro.R;

import java.util.List;
import java.util.Map;

/**
 * The weekday rows (Sunday first) and an "every day" row; a row is marked when its day is on.
 */
public class SelectRemindAdapter extends ArrayAdapter<String> {
    /** The keys of the reminder map, in row order; closed is the on/off switch. */
    public enum RemindWeek {
        sun, mon, tues, wed, thur, fri, sat, closed
    }

    private boolean isEveryDay;
    private Map<String, Integer> map;

    public SelectRemindAdapter(Context context, List<String> list, boolean isEveryDay, Map<String, Integer> map) {
        super(context, R.layout.item_select, R.id.tvName, list);
        this.isEveryDay = isEveryDay;
        this.map = map;
    }

    public void setMap(Map<String, Integer> map) {
        this.map = map;
    }

    public void setIsEveryDay(boolean isEveryDay) {
        this.isEveryDay = isEveryDay;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        boolean on = position < RemindWeek.closed.ordinal()
                ? Integer.valueOf(1).equals(map.get(RemindWeek.values()[position].name()))
                : isEveryDay;
        view.findViewById(R.id.ivSelected).setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
