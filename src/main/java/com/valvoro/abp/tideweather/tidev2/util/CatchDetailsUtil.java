package com.valvoro.abp.tideweather.tidev2.util;

import com.valvoro.R;
import com.valvoro.util.Global;

/**
 * Labels of the sheets in which a point's details are picked. Entry i is the label of the value
 * the screens store for position i (their WATER_QUALITY_FIELD / BOTTOM_MATERIAL_FIELD, and the
 * point type itself).
 */
public class CatchDetailsUtil {
    public static final String[] WATER_QUALITY = labels(R.array.catch_water_quality);
    public static final String[] BOTTOM_MATERIAL = labels(R.array.catch_bottom_material);
    /** Point types 0..15, named as on the map layer settings. */
    public static final String[] TYPES = labels(R.array.catch_point_types);

    private static String[] labels(int id) {
        return Global.CONTEXT.getResources().getStringArray(id);
    }
}
