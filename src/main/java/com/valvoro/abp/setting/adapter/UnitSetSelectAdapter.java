package com.valvoro.abp.setting.adapter;

import android.content.Context;

import java.util.List;

/**
 * The choices of one unit; the stored one is marked. The stored value is the index of the
 * choice as a string ("1" = the second entry).
 */
public class UnitSetSelectAdapter extends FeedbackTypeAdapter {

    public UnitSetSelectAdapter(Context context, List<String> list, String selected) {
        super(context, list, index(selected));
    }

    private static int index(String selected) {
        try {
            return Integer.parseInt(selected);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
