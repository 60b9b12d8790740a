/*
 * Builds and fills a one-month calendar view inflated from the month2 layout. The static create
 * method inflates the view, which triggers onFinishInflate to bind title and grid, then writes the
 * seven weekday names into row 0 of the grid and stores the click listener. init then fills week
 * rows 1 to 6 from the cell descriptors, hides the rows the month does not use, and hands the
 * stored listener to each row, so create must run before init.
 */
package com.valvoro.abp.tideweather.tidev2.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoro.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Renders a month of days.
 */
public class MonthView extends LinearLayout {

  /**
   * Callback that receives the descriptor of a tapped day cell.
   */
  public interface Listener {
    void handleClick(MonthCellDescriptor cell);
  }

  TextView title;
  CalendarGridView grid;
  private String tag = "MonthView";
  private Listener listener;

  public MonthView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public static MonthView create(ViewGroup parent, LayoutInflater inflater, DateFormat headerDateFormat,
      Listener listener, Calendar displayCalendar) {
    final MonthView view = (MonthView) inflater.inflate(R.layout.month2, parent, false);
    // The caller's calendar is moved while the headers are written, so its day of week is saved
    // here and written back after the loop.
    final int originalDayOfWeek = displayCalendar.get(Calendar.DAY_OF_WEEK);
    final int firstDayOfWeek = displayCalendar.getFirstDayOfWeek();
    final CalendarRowView headerRow = (CalendarRowView) view.grid.getChildAt(0);
    // Each pass labels one header cell; with Sunday (1) as first day of week, offsets 0 to 6 set
    // days 1 to 7, giving Sunday through Saturday.
    for (int offset = 0; offset < 7; offset++) {
      displayCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek + offset);
      final TextView textView = (TextView) headerRow.getChildAt(offset);
      textView.setText(headerDateFormat.format(displayCalendar.getTime()));
    }
    displayCalendar.set(Calendar.DAY_OF_WEEK, originalDayOfWeek);
    view.listener = listener;
    return view;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    title = (TextView) findViewById(R.id.tvTitle);
    grid = (CalendarGridView) findViewById(R.id.calendar_grid);
  }

  public void init(MonthDescriptor month, List<List<MonthCellDescriptor>> cells) {
    title.setText(month.getLabel());

    final int numRows = cells.size();
    grid.setNumRows(numRows);
    // All six week rows are visited so rows left from a longer month get hidden; for a five-week
    // month, index 5 (grid child 6) is set GONE.
    for (int i = 0; i < 6; i++) {
      // Row 0 is the day-of-week header, week rows start at 1
      CalendarRowView weekRow = (CalendarRowView) grid.getChildAt(i + 1);
      weekRow.setListener(listener);
      if (i < numRows) {
        weekRow.setVisibility(VISIBLE);
        List<MonthCellDescriptor> week = cells.get(i);
        for (int c = 0; c < week.size(); c++) {
          MonthCellDescriptor cell = week.get(c);
          CalendarCellView cellView = (CalendarCellView) weekRow.getChildAt(c);

          String cellDate = Integer.toString(cell.getValue());
          cellView.setText(cellDate);
          // Days outside the shown month are disabled.
          cellView.setEnabled(cell.isCurrentMonth());
          cellView.setSelectable(cell.isSelectable());
          cellView.setSelected(cell.isSelected());
          cellView.setCurrentMonth(cell.isCurrentMonth());
          cellView.setToday(cell.isToday());
          cellView.setRangeState(cell.getRangeState());
          // The tag carries the descriptor so the row's click handling can read the cell back.
          cellView.setTag(cell);
        }
      } else {
        weekRow.setVisibility(GONE);
      }
    }
  }
}
