package com.fenvirio.utils;

import com.valvoro.R;

/**
 * Icons of the hourly chart's series switch.
 */
public class ResImageUtils {
    private static final int[] TAB_TYPES = {R.drawable.ic_hour_chart_tab_0, R.drawable.ic_hour_chart_tab_1,
            R.drawable.ic_hour_chart_tab_2, R.drawable.ic_hour_chart_tab_3, R.drawable.ic_hour_chart_tab_4,
            R.drawable.ic_hour_chart_tab_5, R.drawable.ic_hour_chart_tab_6};

    /**
     * The icon of a series type (0 = all, 1 to 6 one series each); unknown types show "all".
     */
    public static int getTabTypeResId(int tabType) {
        return tabType >= 0 && tabType < TAB_TYPES.length ? TAB_TYPES[tabType] : TAB_TYPES[0];
    }
}
