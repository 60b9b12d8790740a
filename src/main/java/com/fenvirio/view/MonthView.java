/*
 * Draws a single-month calendar: a bold year-month title, then a seven-column grid of day numbers,
 * with the selected day in a filled circle and today outlined when the shown month is the current
 * one. setYearAndMonth must run first, because it rebuilds the day list through initDays, which
 * pads the first week with placeholders. onMeasure sizes square cells from the width. onDraw
 * places each cell and records its rectangle in rects. onTouchEvent hit-tests those rectangles to
 * change the selection and notify the ClickLister, so taps before the first draw match nothing.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvoro.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MonthView extends View {
    /**
     * One entry per grid cell in order: startweek - 1 placeholder strings, then one
     * "year-month-day" string per day, so index i lands in column i % 7 and row i / 7.
     */
    private List<String> days = new ArrayList<>();
    private int year;
    private int month;
    /**
     * Maps each day number, as text, to its on-screen cell; it is filled only while drawing and
     * emptied by initDays, so it reflects the last drawn month.
     */
    private HashMap<String, Rect> rects = new HashMap<>();
    private ClickLister clickLister;
    /**
     * Today's day of month, set by isSameMonth the first time it runs and kept after that.
     */
    private int day = -1;
    boolean iscurMonth = false;//是否是当前月
    private int selectday = -1;//选择天
    private int startweek = -1;//起始星期
    private String none = "-";
    /**
     * Side length of each square cell in pixels, one seventh of the measured width; it stays zero
     * until onMeasure runs.
     */
    private int rectwh = 0;
    private Paint paint = new Paint();
    private int slectColor;//选中后背景颜色
    private int slectTextColor;//选中后文字颜色
    private int norColor;//普通文字颜色
    private int mar;//最小间距
    private int monthsize;//月份字体大小
    private int daysize;//日期字体大小

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        slectColor = Color.parseColor("#6d92d5");
        slectTextColor = Color.WHITE;
        norColor = Color.BLACK;
        monthsize = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        daysize = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
        mar = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
    }

    /**
     * 这个方法返回的星期是从星期天是第一天开始算的(星期天为1),和平时正常算的有点区别，慎用
     */
    private int getMonthFirstWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    private int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);// 注意,Calendar对象默认一月为0
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back by one wraps to the last day of the same month without changing the
        // month, so February 2024 yields 29.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);// 本月份的天数
    }

    private void initDays() {
        days.clear();
        //清除上个月留下的点击区域
        rects.clear();
        startweek = getMonthFirstWeek(year, month);
        int days = getMonthLastDay(year, month);
        // A month starting on a Wednesday gives DAY_OF_WEEK 4, so three placeholders are added; a
        // Sunday start adds none.
        int te = startweek;
        while (te > 1) {
            this.days.add(none);
            te--;
        }
        for (int i = 1; i <= days; i++) {
            this.days.add(year + "-" + month + "-" + i);
        }
    }

    private boolean isSameMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Side effect: records today's day of month for the today outline in onDraw.
        if (day == -1) {
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from zero while month here counts from one, hence the + 1.
        if ((nowYear == year) && (nowMonth + 1 == month)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setYearAndMonth has filled the day list.
        if (days.size() == 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        String ym = year + "年" + month + "月";
        Rect monthbound = new Rect();
        paint.setColor(norColor);
        paint.setTextSize(monthsize);
        paint.setFakeBoldText(true);
        paint.getTextBounds(ym, 0, ym.length(), monthbound);
        canvas.drawText(ym, mar, mar + monthbound.height(), paint);
        paint.setTextSize(daysize);
        paint.setFakeBoldText(false);
        for (int i = 0; i < this.days.size(); i++) {
            String day = days.get(i);
            if (day.equals(none)) {
                continue;
            }
            Rect rect = new Rect();
            // The list index sets the position: for i = 10 the cell is column 3, row 1, so left =
            // 3 * rectwh and top = 3 * mar + rectwh; the 3 * mar offset leaves room for the title.
            rect.left = (i % 7) * rectwh;
            rect.right = rect.left + rectwh;
            rect.top = 3 * mar + rectwh * (i / 7);
            rect.bottom = rect.top + rectwh;
            String realday = day.split("-")[2];
            // Storing the rectangle here is what makes the day tappable in onTouchEvent.
            rects.put(realday, rect);
            // The selection is checked before today, so a selected today is drawn filled rather
            // than outlined; a selectday of -1 matches no day.
            if (realday.equals("" + selectday)) {
                //选择日期后，选择日期在本月
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(slectColor);
                // The radius is half the cell minus half the margin, which leaves a gap between
                // neighbouring circles.
                canvas.drawCircle(rect.left + rectwh / 2, rect.top + rectwh / 2, rect.width() / 2 - mar / 2, paint);
                paint.setFakeBoldText(true);
                paint.setColor(slectTextColor);
                paint.getTextBounds(realday, 0, realday.length(), monthbound);
                canvas.drawText(realday, rect.left + rectwh / 2 - monthbound.width() / 2, rect.top + rectwh / 2 + monthbound.height() / 2, paint);
            } else if (iscurMonth && realday.equals(this.day + "")) {
                //当前月份中的今天则圈出
                paint.setColor(slectColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setFakeBoldText(false);
                canvas.drawCircle(rect.left + rectwh / 2, rect.top + rectwh / 2, rect.width() / 2 - mar / 2, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.getTextBounds(realday, 0, realday.length(), monthbound);
                canvas.drawText(realday, rect.left + rectwh / 2 - monthbound.width() / 2, rect.top + rectwh / 2 + monthbound.height() / 2, paint);
            } else {
                paint.setFakeBoldText(false);
                paint.setColor(norColor);
                paint.setStyle(Paint.Style.FILL);
                paint.getTextBounds(realday, 0, realday.length(), monthbound);
                canvas.drawText(realday, rect.left + rectwh / 2 - monthbound.width() / 2, rect.top + rectwh / 2 + monthbound.height() / 2, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        rectwh = width / 7;
        // (size + 6) / 7 rounds the row count up: 5 placeholders plus 31 days make 36 entries,
        // giving 6 rows and a height of 6 * rectwh + 3 * mar.
        setMeasuredDimension(width, rectwh * ((days.size() + 6) / 7) + 3 * mar);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN inside a cell is what lets the matching ACTION_UP reach
                // this view; outside every cell the event goes to the default handling.
                for (String s : rects.keySet()) {
                    Rect rect = rects.get(s);
                    if (rect.contains((int) event.getX(), (int) event.getY())) {
                        return true;
                    }
                }
            break;
            case MotionEvent.ACTION_UP:
                for (String s : rects.keySet()) {
                    Rect rect = rects.get(s);
                    if (rect.contains((int) event.getX(), (int) event.getY())) {
                        // The map key is the day number as text, so it parses straight back into
                        // the selected day.
                        selectday = Integer.parseInt(s);
                        postInvalidate();
                        if (clickLister != null) {
                            clickLister.click(year,month,selectday);
                        }
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setClickLister(ClickLister clickLister) {
        this.clickLister = clickLister;
    }

    public void setSelectday(int selectday) {
        this.selectday = selectday;
        postInvalidate();
    }

    /**
     * @param selectday 一定选中这一天
     */
    public void setYearAndMonth(int year, int month, int selectday) {
        // This is computed before the fields are overwritten; only a change requests a new layout,
        // since another month can need a different number of rows.
        boolean change = this.year != year || this.month != month || this.selectday != selectday;
        this.selectday = selectday;
        this.year = year;
        this.month = month;
        iscurMonth = isSameMonth(year, month);
        initDays();
        if (change) {
            requestLayout();
        }
        postInvalidate();

    }

    public interface ClickLister {

        /**
         * 点击了某一天
         */
        void click(int year, int month, int day);
    }
}
