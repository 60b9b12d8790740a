package com.valvoro.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.EditText;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.util.UtilityImage;
import com.valvoro.util.system.ResourceUtil;
import com.valvoro.util.system.SystemTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time zone, date text, resource lookup and text drawing helpers shared by the tide and weather
 * screens.
 */
public class Utility {

    private static final int[] WEEK_DAYS = {R.string.Home_General_Sun, R.string.Home_General_Mon,
            R.string.Home_General_Tue, R.string.Home_General_Wed, R.string.Home_General_Thu,
            R.string.Home_General_Fri, R.string.Home_General_Sat};

    /**
     * Offset of the device's time zone from UTC now, in hours (daylight saving included), for
     * example 8.0 or 5.5.
     */
    public static double getTimeZoneD() {
        return SystemTool.getTimeZoneD();
    }

    /**
     * The offset as "+8" or "-3:30".
     */
    public static String getTimeZoneString() {
        int minutes = (int) Math.round(getTimeZoneD() * 60);
        String text = (minutes < 0 ? "-" : "+") + Math.abs(minutes) / 60;
        return minutes % 60 == 0 ? text : text + String.format(Locale.ENGLISH, ":%02d", Math.abs(minutes) % 60);
    }

    /**
     * The offset as "+08:00".
     */
    public static String getTimeZoneString2() {
        int minutes = (int) Math.round(getTimeZoneD() * 60);
        return String.format(Locale.ENGLISH, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /**
     * Nautical time zone of a longitude: one zone each 15 degrees, rounded.
     */
    public static float caculateTimeZone(double longitude) {
        return Math.round(longitude / 15d);
    }

    /**
     * "yyyy-MM-dd" to null when it does not parse.
     */
    public static Date toDate(String dateStr) {
        return ymdParseDate(dateStr, "yyyy-MM-dd");
    }

    public static Date ymdParseDate(String dateStr, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(dateStr);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * "yyyy-MM-dd" shown as "yyyy/MM/dd"; other text comes back unchanged.
     */
    public static String formDate(String dateStr) {
        Date date = toDate(dateStr);
        return date == null ? dateStr : new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(date);
    }

    /**
     * The string id of the weekday of a "yyyy-MM-dd" date.
     */
    public static int getWeekOfDate(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        Date date = toDate(dateStr);
        if (date != null) calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Highest and lowest of a list of numbers given as text: {max, min}.
     */
    public static float[] getMaxMiN(String[] values) {
        float max = 0;
        float min = 0;
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                float v = StringUtils.toFloat(values[i]);
                if (i == 0 || v > max) max = v;
                if (i == 0 || v < min) min = v;
            }
        }
        return new float[]{max, min};
    }

    /**
     * A byte count as text: "512B", "12.3KB", "4.5MB".
     */
    public static String getFileSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.ENGLISH, "%.1fKB", size / 1024f);
        return String.format(Locale.ENGLISH, "%.1fMB", size / (1024f * 1024f));
    }

    public static int getIdFromString(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return ResourceUtil.getDrawableId(context, name);
    }

    public static Paint makeTextPaint(int color, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        return paint;
    }

    /**
     * Bounds of the text as the paint draws it.
     */
    public static Rect getRect(Paint paint, String text) {
        return UtilityImage.getRect(paint, text);
    }

    /**
     * The paint's text size scaled by the screen ratio (the sample's width grows in step), in
     * whole pixels when round is set.
     */
    public static float textSize(Paint paint, String sample, float ratio, boolean round) {
        float size = paint.getTextSize() * ratio;
        return round ? Math.round(size) : size;
    }

    /**
     * Cuts the text of an edit box down to max (a CJK character counts two) and puts the cursor
     * at the end of the cursor view.
     */
    public static void setEditLimitMax(EditText editText, int max, EditText cursorView) {
        String text = editText.getText().toString();
        int end = text.length();
        while (end > 0 && StringUtils.getStringLength(text.substring(0, end)) > max) end--;
        if (end < text.length()) editText.setText(text.substring(0, end));
        cursorView.setSelection(cursorView.getText().length());
    }
}
