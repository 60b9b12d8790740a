/*
 * Builds a fixed grid in the constructor: seven rows of seven cells. Row 0 holds plain TextViews
 * for day names and rows 1 to 6 hold CalendarCellViews, each 40 dp high converted to pixels.
 * setNumRows then hides unused week rows instead of removing them.
 */
package com.valvoro.abp.tideweather.tidev2.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The month grid: row 0 holds the seven day names, rows 1..6 the weeks.
 */
public class CalendarGridView extends LinearLayout {
    private static final int DAYS = 7;
    private static final int WEEKS = 6;
    private static final int CELL_HEIGHT_DP = 40;

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Density scales dp to pixels, so 40 dp at density 2.0 is 80 px. The cast drops any
        // fraction.
        int height = (int) (CELL_HEIGHT_DP * getResources().getDisplayMetrics().density);
        for (int row = 0; row <= WEEKS; row++) {
            CalendarRowView rowView = new CalendarRowView(context);
            for (int day = 0; day < DAYS; day++) {
                // CalendarRowView.addView gives every cell, header cells included, equal weight
                // and a click listener.
                TextView cell = row == 0 ? new TextView(context) : new CalendarCellView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setHeight(height);
                rowView.addView(cell);
            }
            addView(rowView);
        }
    }

    /** Shows the first numRows weeks only. */
    void setNumRows(int numRows) {
        for (int week = 1; week <= WEEKS; week++) {
            // Child 0 is the header row, so week w is child w: numRows 5 shows children 1..5 and
            // hides child 6.
            getChildAt(week).setVisibility(week <= numRows ? VISIBLE : GONE);
        }
    }
}
