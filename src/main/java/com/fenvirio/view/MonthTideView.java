/*
 * Draws a one-month calendar grid in which each day shows its date, a lunar-calendar or jieQi
 * label, and a coloured tide label. setYearAndMonth fills days with placeholders for the weekdays
 * before the 1st, followed by "year-month-day" strings, and then asks for layout and a redraw.
 * onMeasure sizes seven columns and as many rows as days needs, and onDraw walks days cell by
 * cell. Each day's extra labels come from YQCalendarUtils.getNLModel through getChineseDate and
 * getTideName, and nothing is drawn until a year has been set.
 */
package com.fenvirio.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.valvoro.R;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.StringUtils;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.YQCalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthTideView extends View {
    private int monthtextsize;//月份的字体大小
    private int textsize;//阳历日期，大小潮的字体大小
    private int cdatesize;//农历、节气的字体大小
    private int textmar;//上下元素的垂直间距
    private int linecolor;//线条颜色
    private int nortextcolor;//普通日期颜色
    private int big_bg;//大潮背景色
    private int mid_bg;//中潮背景色
    private int sm_bg;//小潮背景色
    /**
     * Cell width and height are computed in onMeasure from the measured width and reused by onDraw
     * for every cell position.
     */
    private int rw;
    private int rh; //每一天的宽度和高度
    private int year = 0; //初始时为未设置状态
    private int month; //从1开始
    /**
     * Entries are either none or "year-month-day" without zero padding, which is why curdate is
     * built in the same unpadded form: equals comparisons with it find today.
     */
    private List<String> days = new ArrayList<>(); //每一天的日期
    private int startweek = -1; //每个月的第一天是星期几：1星期日，2星期一...
    private String none = "-";//空白占位
    private Paint paint;
    private int tidetextcolor;
    private final Paint paintJieQi = new Paint();
    //当前日期
    private String curdate = "2022-1-27";//yyyy-M-d

    public MonthTideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        Resources resources = context.getResources();
        monthtextsize = resources.getDimensionPixelSize(R.dimen.dp_20);
        linecolor = Color.parseColor("#e8e9ed");
        nortextcolor = Color.BLACK;
        tidetextcolor = Color.WHITE;
        big_bg = Color.parseColor("#ed6360");
        mid_bg = Color.parseColor("#7aa8dc");
        sm_bg = Color.parseColor("#70e9b9");
        textmar = resources.getDimensionPixelSize(R.dimen.dp_10);
        textsize = resources.getDimensionPixelSize(R.dimen.dp_13);
        cdatesize = resources.getDimensionPixelSize(R.dimen.dp_10);
        paint = new Paint();
        paint.setAntiAlias(true);
        Calendar ca = Calendar.getInstance();
        // Rebuilt here without zero padding so it matches the strings initDays puts in days.
        curdate = ca.get(Calendar.YEAR) + "-" + (ca.get(Calendar.MONTH) + 1) + "-" + ca.get(Calendar.DAY_OF_MONTH);
        /** 节气画笔 */
        paintJieQi.setAntiAlias(true);
        paintJieQi.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no days set, the default measurement from super is kept.
        if (days.size() <= 0) return;
        int width = getMeasuredWidth();
        rw = width / 7;
        // Rows round up: 3 placeholders plus 31 days is 34 entries, and (34+6)/7 gives 5 rows.
        // With a width of 700, rw is 100, rh is 133, and the height is one header row of rw plus
        // 5*133, i.e. 765.
        int row = (days.size() + 6) / 7;
        rh = rw * 4 / 3;
        int height = rw + row * rh;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // year stays 0 until setYearAndMonth is called.
        if (year == 0) return;
        int width = getMeasuredWidth();
        String fm = StringUtils.getMonthStr(getContext(), month);
        Rect rect = new Rect();
        Rect rectm = new Rect();
        RectF rectb = new RectF();
        int startDateHeight = 0;
        int circleSize = 0;
        boolean isf = true;
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(none)) continue;
            paint.setColor(nortextcolor);
            rect.left = i % 7 * rw;
            rect.right = rect.left + rw;
            // The header work runs once, on the first real day. The month name is centred above
            // that day's column, and the top padding and today's circle size are measured from the
            // text heights of the two font sizes.
            if (isf) {
                rect.top = 0;
                rect.bottom = rect.top + rw;
                //月份
                paint.setTextSize(monthtextsize);
                paint.setFakeBoldText(true);
                paint.getTextBounds(fm, 0, fm.length(), rectm);
                canvas.drawText(fm, rect.left + rw / 2 - rectm.width() / 2, rect.top + rw / 2 + rectm.height() / 2, paint);
                //顶部线条
                paint.setColor(linecolor);
                canvas.drawLine(rect.left, rect.bottom, width, rect.bottom, paint);
                paint.setColor(nortextcolor);
                //阳历与大中小潮两行及间距
                paint.setTextSize(textsize);
                paint.getTextBounds("1", 0, "1".length(), rectm);
                startDateHeight = rectm.height() * 2 + textmar * 3;
                //当前日期圆圈的直径
                circleSize = rectm.height() * 2 + textmar * 2;
                //日期单元格上下空余尺寸
                //(单元高度-日期三行所占用的高度)/2
                paint.setTextSize(cdatesize);
                paint.setFakeBoldText(false);
                paint.getTextBounds("1", 0, "1".length(), rectm);
                startDateHeight += rectm.height();
                // startDateHeight ends as half the cell height left over after two textsize lines,
                // one cdatesize line and three textmar gaps, and becomes the top padding of every
                // cell.
                startDateHeight = (rh - startDateHeight) / 2;
            }
            paint.setFakeBoldText(true);
            // i / 7 is the row and i % 7 the column; the header row of height rw comes before the
            // first row.
            rect.top = rw + rh * (i / 7);
            rect.bottom = rect.top + rh;
            //阳历、节气、农历、大中小潮
            if (days.get(i).equals(curdate)) {
                //当前日期
                paint.setColor(big_bg);
                canvas.drawCircle(rect.left + rw / 2, rect.top + startDateHeight + circleSize / 2 - textmar * 7 / 10, circleSize / 2, paint);
                paint.setColor(tidetextcolor);
            } else {
                paint.setColor(nortextcolor);
            }
            //阳历
            paint.setTextSize(textsize);
            // The third part of the stored date is the day of the month.
            String dateStr = days.get(i).split("-")[2];
            paint.getTextBounds(dateStr, 0, dateStr.length(), rectm);
            canvas.drawText(dateStr, rect.left + rw / 2 - rectm.width() / 2, rect.top + rectm.height() + startDateHeight, paint);
            paint.setFakeBoldText(false);
            //节气
            rect.top = rect.top + rectm.height() + textmar / 2 + startDateHeight;
            TextColorModel modelNL = getChineseDate(days.get(i), curdate);
            String str = modelNL.text;
            paintJieQi.setColor(modelNL.colorRes);
            paintJieQi.setTextSize(cdatesize);
            paintJieQi.getTextBounds(str, 0, str.length(), rectm);
            // The label is drawn only in the Chinese locale, but its measured height still
            // advances rect.top below, so the tide label sits at the same place in every locale.
            if (LanguageUtil.getInstance().isChina()) {
                canvas.drawText(str, rect.left + rw / 2 - rectm.width() / 2, rect.top + rectm.height(), paintJieQi);
            }
            //大中小潮
            str = getTideName(days.get(i));
            // The tide name is matched against the spring and middle string resources to pick its
            // colour; any other name gets sm_bg.
            if (getContext().getString(R.string.Weather_MonthTide_Spring).equals(str))
                paint.setColor(big_bg);
            else if (getContext().getString(R.string.Weather_MonthTide_Middle).equals(str))
                paint.setColor(mid_bg);
            else
                paint.setColor(sm_bg);
            rect.top += rectm.height();
            paint.setTextSize(textsize);
            paint.setFakeBoldText(true);
            paint.getTextBounds(str, 0, str.length(), rectm);
            rectb.left = rect.left + textmar / 2f;
            rectb.right = rect.right - textmar / 2f;
            rectb.bottom = rect.top + rectm.height() + textmar * 2;
            rectb.top = rectb.bottom - rectm.height() - textmar;
            // The rounded rect spans the cell width minus half a textmar on each side and is one
            // text height plus textmar tall; the name is then centred in it.
            canvas.drawRoundRect(rectb, 50, 50, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(str, rectb.left + ((rectb.right - rectb.left) / 2f) - rectm.width() * (0.53f), rectb.top + ((rectb.bottom - rectb.top) / 2f) + rectm.height() * (0.4f), paint);
            paint.setColor(linecolor);
            // The first and last drawn days draw a full-width bottom line; other days only
            // underline their own cell.
            if (isf || i == days.size() - 1) {
                canvas.drawLine(0, rect.bottom, width, rect.bottom, paint);
            } else {
                canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
            }
            isf = false;
        }
    }

    /**
     * Recomputes days on every call but requests a new layout only when year or month changed; a
     * redraw is posted either way.
     */
    public void setYearAndMonth(int year, int month) {
        boolean isnew = true;
        if (this.year == year && this.month == month) isnew = false;
        this.year = year;
        this.month = month;
        initDays();
        if (isnew) requestLayout();
        postInvalidate();
    }

    private void initDays() {
        days.clear();
        startweek = getMonthFirstWeek(year, month);
        int alldays = getMonthLastDay(year, month);
        // DAY_OF_WEEK is 1 for Sunday, so startweek - 1 placeholders shift the 1st into its
        // weekday column; e.g. a month starting on a Wednesday (4) gets 3 placeholders.
        for (int i = startweek; i > 1; i--) days.add(none);
        for (int i = 1; i <= alldays; i++) {
            days.add(year + "-" + month + "-" + i);
        }
    }

    //获取月第一天周几
    private int getMonthFirstWeek(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, 1);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    //获取月最后一天的日期
    private int getMonthLastDay(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, 1);
        // Rolling the day back from the 1st wraps to the last day of the same month without
        // changing the month, which gives the month's length.
        cal.roll(Calendar.DATE, -1);
        return cal.get(Calendar.DATE);
    }

    /**
     * Parses the unpadded date string and returns the tide name that TideTextImageUtils gives for
     * the model's chineseDay.
     */
    private String getTideName(String str) {
        String[] dataA = str.split("-");
        YQNLModel modelC = YQCalendarUtils.getNLModel(Integer.parseInt(dataA[0]),
                Integer.parseInt(dataA[1]),
                Integer.parseInt(dataA[2]));
        return TideTextImageUtils.getTideName(getContext(), modelC.chineseDay);
    }

    /**
     * Prefers the trimmed jieQi text in a fixed highlight colour when it is present, otherwise
     * chineseDayStr in black. Today's cell overrides the colour to white so the label reads on the
     * circle.
     */
    private TextColorModel getChineseDate(String curDate, String today) {
        String[] dateStr = curDate.split("-");
        YQNLModel model = YQCalendarUtils.getNLModel(Integer.parseInt(dateStr[0]),
                Integer.parseInt(dateStr[1]),
                Integer.parseInt(dateStr[2]));
        String text = model.chineseDayStr;
        String text2 = model.jieQi;
        TextColorModel textColorModel = new TextColorModel();
        if (!TextUtils.isEmpty(text2)) {
            textColorModel.colorRes = Color.parseColor("#5798F6");
            textColorModel.text = text2.trim();
        } else {
            textColorModel.colorRes = Color.BLACK;
            textColorModel.text = text;
        }
        if (curDate.equals(today)) {
            textColorModel.colorRes = Color.WHITE;
        }
        return textColorModel;
    }

    /**
     * Text and colour for the label under the date; colorRes holds a colour value, not a resource
     * id.
     */
    private static class TextColorModel {
        int colorRes;
        String text;
    }
}
