/*
 * Draws a 24-hour weather trend chart for one series at a time, chosen from a row of tabs under
 * the plot. setData stores today's and tomorrow's WeatherData, builds the tab labels and
 * invalidates. onDraw then passes select to one of six builders. Each builder gathers up to 25
 * hourly points (today's hours, then tomorrow's shifted by 24) with their min and max, and hands
 * them to drawView. drawView lays out the title, y-axis ticks, grid, points, hour labels and tabs,
 * and records the hit rectangles that onTouchEvent reads to switch tabs or pick a point for the
 * value marker.
 */
package com.valvoro.abp.tideweather.tidev2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherData;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.UnitsUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Height follows width (see onMeasure), and all vertical layout in drawView is counted in units of
 * one twelfth of the measured height.
 */
public class TrendChart extends View {
    private Paint paint;
    /**
     * Draws grid lines, the y axis and the outline of the bottom tab bar.
     */
    private Paint linpaint;
    /**
     * Draws the point dots and the segments joining them; drawView switches it to stroke for the
     * marker ring and then restores it.
     */
    private Paint paintcir;
    /**
     * Dashed paint for the vertical marker line at the selected or current hour.
     */
    private Paint curpaint;
    private int titletextsize;
    private int bottomtextsize;
    private int othertextsize;
    private WeatherData today;
    private WeatherData tomorrow;
    private int bottomeBg;
    private int linecolor;
    /**
     * Index of the active tab, matching both the order of bottometext and the cases in onDraw.
     */
    private int select = 0;
    /**
     * The unit label followed by six tick labels from top to bottom, rebuilt on each draw; its
     * size of 7 sets the row height ph.
     */
    private List<String> leftitemtext = new ArrayList<>();
    private List<String> bottometext = new ArrayList<>();
    /**
     * Tab hit rectangles, built on the first draw after setData and reused while their count
     * matches the tab count.
     */
    private List<RectF> rectFList = new ArrayList<>();
    /**
     * One 30-pixel square hit rectangle per plotted point, rebuilt on every draw.
     */
    private List<RectF> rectcircle = new ArrayList<>();

    private int marlr = 0;
    private int martb = 0;
    private int bottomeBg_slect;
    private int bottomtextcolor;
    private int bottomtextcolor_slect;
    private String unit = "";
    /**
     * These values equal the tab positions that setData adds, so a tab index can be passed
     * straight through as a draw type.
     */
    public final static int DRAWAIRTEMPERATURE = 0;
    public final static int DRAWPRECIPITATION = 1;
    public final static int DRAWHUMIDITY = 2;
    public final static int DRAWWINDSPEED = 3;
    public final static int DRAWAIRPRESSURE = 4;
    public final static int S_WEN  = 5;
    private int linew;
    private int trendline;
    private int trendlinecolor;
    /**
     * Index of the tapped point, or -1 when the marker should fall back to the current hour.
     */
    private int click = -1;
    /**
     * When true, the marker is drawn at the current hour even without a tap.
     */
    private boolean iscurdate;

    public TrendChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        marlr = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        martb = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        titletextsize = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        bottomtextsize = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
        othertextsize = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        // Grid lines share the bottom bar's background colour.
        bottomeBg = Color.parseColor("#26ffffff");
        linecolor = bottomeBg;
        bottomeBg_slect = Color.parseColor("#99ffffff");
        bottomtextcolor = Color.parseColor("#80ffffff");
        bottomtextcolor_slect = Color.parseColor("#169df2");
        linew = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        trendline = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        trendlinecolor = Color.WHITE;

        paint = new Paint();
        paint.setAntiAlias(true);

        linpaint = new Paint();
        linpaint.setAntiAlias(true);
        linpaint.setColor(linecolor);
        linpaint.setStrokeWidth(linew);

        paintcir = new Paint();
        paintcir.setAntiAlias(true);
        paintcir.setColor(trendlinecolor);
        paintcir.setStrokeWidth(trendline);

        // Dash intervals alternate on and off lengths in pixels, starting at phase 1.
        float[] value = new float[]{0, 10, 35, 2};
        DashPathEffect effect = new DashPathEffect(value, 1);
        curpaint = new Paint();
        curpaint.setAntiAlias(true);
        curpaint.setColor(trendlinecolor);
        curpaint.setPathEffect(effect);
    }

    private void drawAirpressure(Canvas canvas) {
        float min = 10000;
        float max = -1000;
        List<Float> yinterval = new ArrayList<>();
        List<Integer> xdataint = new ArrayList<>();
        // Up to 25 points are taken so a full day plus its closing hour fits, e.g. today 8..23 (16
        // entries) plus tomorrow 0..8, shown as 24..32.
        for (int i = 0; i < 25; i++) {
            float yint = 0;
            if (i >= today.getTtime().length) {
                int m = i - today.getTtime().length;
                // Tomorrow's hours are taken only up to today's first hour, which keeps the span
                // at 24 hours or less so the x axis fits the width.
                int troday = xdataint.get(0);
                int tomo = StringUtils.toInt(tomorrow.getTtime()[m]);
                if (tomo - troday > 0) {
                    break;
                }
                yint = StringUtils.toFloat(UnitsUtil.getInstance().getAirPressure(tomorrow.getAirpressure()[m]));
                yinterval.add(yint);
                // Adding 24 places tomorrow's hours after today's on one increasing x scale.
                xdataint.add(StringUtils.toInt(tomorrow.getTtime()[m]) + 24);
            } else {
                yint = StringUtils.toFloat(UnitsUtil.getInstance().getAirPressure(today.getAirpressure()[i]));
                yinterval.add(yint);
                xdataint.add(StringUtils.toInt(today.getTtime()[i]));
            }
            if (yint > max) {
                max = yint;
            }
            if (yint < min) {
                min = yint;
            }
        }
        // When every value is zero, max becomes 1 so the range is not zero. For precipitation that
        // gives p = 0.25 and ticks from -0.25 to 1.
        if (max == 0 && min == 0) {
            max = 1;
            min = 0;
        }
        drawView(canvas, max, min, yinterval, xdataint, DRAWAIRPRESSURE);
    }

    private void drawAirtemperature(Canvas canvas) {
        float min = 1000;
        float max = -1000;
        float yint = 0;
        List<Float> yinterval = new ArrayList<>();
        List<Integer> xdataint = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            if (i >= today.getTtime().length) {
                int m = i - today.getTtime().length;
                // Only this builder checks tomorrow's length. Once tomorrow runs out, later
                // iterations add no points, and yint keeps its last value, so min and max stay
                // unchanged.
                if (m < tomorrow.getTtime().length) {
                    int troday = xdataint.get(0);
                    int tomo = StringUtils.toInt(tomorrow.getTtime()[m]);
                    if (tomo - troday > 0) {
                        break;
                    }
                    // The converted temperature is truncated to a whole degree before it is
                    // plotted.
                    yint = (int) UnitsUtil.getInstance().getTemperatureFloat(StringUtils.toFloat(tomorrow.getAirtemperature()[m]));
                    yinterval.add(yint);
                    xdataint.add(StringUtils.toInt(tomorrow.getTtime()[m]) + 24);
                }
            } else {
                yint = (int) UnitsUtil.getInstance().getTemperatureFloat(StringUtils.toFloat(today.getAirtemperature()[i]));
                yinterval.add(yint);
                xdataint.add(StringUtils.toInt(today.getTtime()[i]));
            }
            if (yint > max) {
                max = yint;
            }
            if (yint < min) {
                min = yint;
            }
        }
        drawView(canvas, max, min, yinterval, xdataint, DRAWAIRTEMPERATURE);
    }

    private void drawHumidity(Canvas canvas) {
        float min = 1000;
        float max = -1000;
        List<Float> yinterval = new ArrayList<>();
        List<Integer> xdataint = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            float yint = 0;
            if (i >= today.getTtime().length) {
                int m = i - today.getTtime().length;
                int troday = xdataint.get(0);
                int tomo = StringUtils.toInt(tomorrow.getTtime()[m]);
                if (tomo - troday > 0) {
                    break;
                }
                // Humidity is truncated to a whole percent.
                yint = StringUtils.toFloat(tomorrow.getHumidity()[m]).intValue();
                yinterval.add(yint);
                xdataint.add(StringUtils.toInt(tomorrow.getTtime()[m]) + 24);
            } else {
                yint = StringUtils.toFloat(today.getHumidity()[i]).intValue();
                yinterval.add(yint);
                xdataint.add(StringUtils.toInt(today.getTtime()[i]));
            }
            if (yint > max) {
                max = yint;
            }
            if (yint < min) {
                min = yint;
            }
        }
        drawView(canvas, max, min, yinterval, xdataint, DRAWHUMIDITY);
    }


    private void drawPrecipitation(Canvas canvas) {
        float min = 10000;
        float max = -1000;
        List<Float> yinterval = new ArrayList<>();
        List<Integer> xdataint = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            float yint = 0;
            if (i >= today.getTtime().length) {
                int m = i - today.getTtime().length;
                // The value is read before the cutoff check but is stored only when the loop does
                // not break.
                yint = StringUtils.toFloat(tomorrow.getPrecipitation()[m]);
                int troday = xdataint.get(0);
                int tomo = StringUtils.toInt(tomorrow.getTtime()[m]);
                if (tomo - troday > 0) {
                    break;
                }
                yinterval.add(yint);
                xdataint.add(StringUtils.toInt(tomorrow.getTtime()[m]) + 24);
            } else {
                yint = StringUtils.toFloat(today.getPrecipitation()[i]);
                yinterval.add(yint);
                xdataint.add(StringUtils.toInt(today.getTtime()[i]));
            }
            if (yint > max) {
                max = yint;
            }
            if (yint < min) {
                min = yint;
            }
        }
        if (max == 0 && min == 0) {
            max = 1;
            min = 0;
        }
        drawView(canvas, max, min, yinterval, xdataint, DRAWPRECIPITATION);
    }

    /***
     * S_WEN
     */
    private void drawSWen(Canvas canvas){
        // Same gathering as the other builders, but values come from the s_wen lists, converted by
        // TideUtil.getTmpByK1.
        float min = 1000;
        float max = -1000;
        List<Float> yinterval = new ArrayList<>();
        List<Integer> xdataint = new ArrayList<>();

        for (int i = 0; i < 25; i++) {
            float yint = 0;
            if (i >= today.getTtime().length) {
                int m = i - today.getTtime().length;

                int troday = xdataint.get(0);
                int tomo = StringUtils.toInt(tomorrow.getTtime()[m]);
                if (tomo - troday > 0) {
                    break;
                }

                float k=tomorrow.getS_wen().get(m).floatValue();
                yint = TideUtil.getTmpByK1(k);
                yinterval.add(yint);
                xdataint.add(StringUtils.toInt(tomorrow.getTtime()[m]) + 24);
            } else {

                float k=today.getS_wen().get(i).floatValue();
                yint = TideUtil.getTmpByK1(k);
                yinterval.add(yint);
                xdataint.add(StringUtils.toInt(today.getTtime()[i]));
            }



            if (yint > max) {
                max = yint;
            }
            if (yint < min) {
                min = yint;
            }
        }
        drawView(canvas, max, min, yinterval, xdataint, S_WEN);
    }

    /**
     * Draws the whole chart for one series. xdataint holds hours (tomorrow's plus 24) and
     * yinterval holds the matching values, both in time order; max and min bound the values.
     */
    private void drawView(Canvas canvas, float max, float min, List<Float> yinterval, List<Integer> xdataint, int type) {

        float interval_ = max - min;
        float point = 4;
        // The tick step is a quarter of the range, e.g. min 10, max 30 gives p = 5.
        float p =  interval_ / point;


        long time = System.currentTimeMillis();
        Date dt = new Date(time);
        // The current local hour picks the default marker point when nothing was tapped.
        int   hour = dt.getHours();//小时

        paint.setColor(trendlinecolor);
        List<String> specifiedText = new ArrayList<>();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        paint.setTextSize(titletextsize);
        paint.setColor(trendlinecolor);
        paint.setFakeBoldText(true);
        canvas.drawText(getContext().getString(R.string.Weather_Details_24hour), marlr, martb + titletextsize, paint);
        paint.setFakeBoldText(false);

        paint.setTextSize(othertextsize);
        leftitemtext.clear();
        // A per-type minimum step stops flat data from collapsing the axis, e.g. a 2-degree
        // temperature range gives p = 0.5, which is raised to 1.
        switch (type) {
            case DRAWAIRTEMPERATURE:
                if (p < 1) p = 1;
                unit = UnitsUtil.getInstance().getTemperatureUnit();
                break;
            case DRAWPRECIPITATION:
                if (p < 0.1) p = (float) 0.1;
                unit ="mm";
                break;
            case DRAWHUMIDITY:
                if (p < 1) p = 1;
                unit ="%";
                break;
            case DRAWWINDSPEED:
                if (p < 0.1) p = (float) 0.1;
                unit = UnitsUtil.getInstance().getWindSpeedUnits();
                break;
            case DRAWAIRPRESSURE:
                if (p < 1) p = 1;
                unit = UnitsUtil.getInstance().getAirPressureUnits();
                break;
            case S_WEN:
                if (p < 0.1) p = (float) 0.1;
                unit = UnitsUtil.getInstance().getTemperatureUnit();
                break;
        }

        leftitemtext.add(String.format("(%s)", unit));

        // Six ticks from min - p to min + 4p, which is max when p is not raised, e.g. 5, 10, ...
        // 30 for the example above.
        for (int i = 0; i < 6; i++) {
            float v = min - p + p * i;

            specifiedText.add(v + "");
        }
        // Ticks are added highest first so they read top to bottom; index 0 of specifiedText stays
        // the lowest tick, the baseline of the plot.
        for (int i = specifiedText.size() - 1; i >= 0; i--) {
            String str = specifiedText.get(i);
            leftitemtext.add(getText(type, Float.parseFloat(str)));
        }

        int maxwidth = 0;
        // With 7 labels the height splits into 12 rows: labels sit on rows 2 to 8, hour labels
        // below them, and the tab bar on rows 10 to 11.
        int ph = height / (leftitemtext.size() + 5);
        for (int i = 0; i < leftitemtext.size(); i++) {
            canvas.drawText(leftitemtext.get(i), marlr, ph*2 + ph * i, paint);
            if (getTextWidth(paint, leftitemtext.get(i)) > maxwidth) {
                maxwidth = getTextWidth(paint, leftitemtext.get(i));
            }
        }
        int space = 20;
        int unitx = maxwidth + space + marlr;
        // A grid line is drawn under each tick label; the unit label on row 2 gets none.
        for (int i = 0; i < leftitemtext.size(); i++) {
            if (i > 0) {
                float startY = ph*2 + (ph * i);
                canvas.drawLine(unitx, startY, width - marlr, startY, linpaint);
            }
        }
        canvas.drawLine(unitx, ph*2, unitx, ph*2 + (leftitemtext.size() - 1) * ph, linpaint);

        int j = 0;
        // The plot width is split into 24 hour steps, so a point's x offset equals its hour
        // distance from the first point.
        int xstep = (width - maxwidth - space - marlr * 2) / 24;
        rectcircle.clear();
            for (int i = 0; i < xdataint.size(); i++) {
            // Records the last point at or before the current hour, e.g. hours 0, 3, 6, 9 at 7
            // o'clock gives j = 2. j stays 0 when nothing matches.
            if (xdataint.get(i) > hour && xdataint.get(i - 1 > 0 ? i - 1 : 0) <= hour) {
                j = i - 1;
            }
            Loger.i("TrendChart", "p=" + p + " ph=" + ph + " data=" + yinterval.get(i)+"   "+specifiedText.get(0));
            // Values map linearly from the lowest tick on row 8 upward, one row per p. With min 10
            // and p 5, a value of 20 lands at 8ph - 15/5·ph = 5ph.
            float starty = ph*2 + ( ph * (leftitemtext.size() - 1)) - (yinterval.get(i) -  Float.valueOf(specifiedText.get(0)) )* ph / p;
            int startx = unitx + (xdataint.get(i) - xdataint.get(0)) * xstep;
                int x = xdataint.get(i) % 24;
            // Hour labels go on every other point, and also on any point after a gap of more than
            // one hour when there are fewer than 24 points.
            if (i % 2 == 0 || (xdataint.size() < 24 && i - 1 >= 0 && xdataint.get(i) - xdataint.get(i - 1) > 1)) {
                String label = x  + "";
                if (x < 10) {
                    label = "0" + label;
                }
                canvas.drawText(label, startx - getTextWidth(paint, label) / 2, ph*2 + ph * (leftitemtext.size() - 1) + othertextsize * 2, paint);
            }

                paint.setColor(trendlinecolor);
                RectF circlefF = new RectF();
                // A 30-pixel square around the point makes it easier to tap than the 5-pixel dot.
                circlefF.top = starty - 15;
                circlefF.bottom = starty + 15;
                circlefF.left = startx - 15;
                circlefF.right = startx + 15;
                rectcircle.add(circlefF);
                canvas.drawCircle(startx, starty, 5, paintcir);

                // Each point except the last draws the segment to the next one, using the same x
                // and y mapping.
                if (i < xdataint.size() - 1)
                    canvas.drawLine(startx, starty, unitx + (xdataint.get(i + 1) - xdataint.get(0)) * xstep, ph*2 + ph * (leftitemtext.size() - 1) - (yinterval.get(i + 1) - Float.valueOf(specifiedText.get(0))) * ph / p, paintcir);
            }

        int by = ph * 3 + leftitemtext.size() * ph;
        int boy = ph * 4 + leftitemtext.size() * ph;

        // The bar is inset by one hour step on each side, with corner radius ph.
        canvas.drawRoundRect(xstep, by, width - xstep, boy, ph, ph, linpaint);
        int bottomwidth = (width - xstep * 2) / bottometext.size();

        // Long first tab labels switch the text size to the margin dimension.
        if (bottometext.get(0).length() > 5)
            paint.setTextSize(marlr);
        else paint.setTextSize(bottomtextsize);

        for (int i = 0; i < bottometext.size(); i++) {
            String t = bottometext.get(i);
            int bitwidth = getTextWidth(paint, t);
            int bitheight = getTextHeight(paint, t);
            RectF scaledRect = null;
            // Rectangles are cached, so taps map to tabs laid out on an earlier draw until setData
            // clears them.
            if (rectFList.size() == bottometext.size()) {
                scaledRect = rectFList.get(i);
            } else {
                scaledRect = new RectF();
                scaledRect.left = xstep + 10 + bottomwidth * i;
                scaledRect.right = xstep + bottomwidth * (i + 1) - 10;
                scaledRect.top = ph * 3 + leftitemtext.size() * ph + 10;
                scaledRect.bottom = ph * 4 + leftitemtext.size() * ph - 10;
                rectFList.add(scaledRect);
            }
            // The selected tab gets a filled rounded background, bold text and the highlight
            // colour.
            if (select == i) {
                paint.setFakeBoldText(true);

                paint.setColor(bottomeBg_slect);
                canvas.drawRoundRect(scaledRect, ph, ph, paint);
                paint.setColor(bottomtextcolor_slect);
            } else {
                paint.setColor(bottomtextcolor);
                paint.setFakeBoldText(false);
            }

            // Centres each label within its slot both horizontally and vertically.
            canvas.drawText(t, xstep + bottomwidth * i + bottomwidth / 2 - bitwidth / 2, ph * 3 + leftitemtext.size() * ph + ph / 2 + bitheight / 2, paint);
        }
        // With no tap and no current-date flag, no marker is drawn.
        if(!iscurdate && this.click == -1){
            return;
        }
        int click = this.click;
        if (click < 0) click = j;
        // click can outlast a data change made through setData, so it is checked against the
        // current point count.
        if(click >= yinterval.size())
            return;
        float starty = ph*2 + ( ph * (leftitemtext.size() - 1)) - (yinterval.get(click) -  Float.valueOf(specifiedText.get(0)) ) * ph / p;
        int startx = unitx + xstep * (xdataint.get(click) - xdataint.get(0));
        // The dashed line spans the plot from the unit row to the baseline.
        canvas.drawLine(startx, ph*2, startx, ph*2 + (leftitemtext.size() - 1) * ph, curpaint);

        String str = getText(type, yinterval.get(click));
        paint.setTextSize(othertextsize);
        paint.setColor(bottomtextcolor);
        int bitwidth = getTextWidth(paint, str);
        int bitheight = getTextHeight(paint, str);
        // The value bubble sits two to four text heights above the point and is 40 pixels wider
        // than its text.
        RectF outOfRect = new RectF();
        outOfRect.left = startx - bitwidth / 2 - 20;
        outOfRect.right = startx + bitwidth / 2 + 20;
        outOfRect.bottom = starty - othertextsize * 2;
        outOfRect.top = starty - othertextsize * 4;
        canvas.drawRoundRect(outOfRect, ph, ph, paint);

        paint.setColor(trendlinecolor);
        canvas.drawText(str, startx - bitwidth / 2, outOfRect.top + outOfRect.height() / 2.0f + bitheight / 2, paint);

        // paintcir is shared with the dots, so it is set to stroke only for the ring and then put
        // back to fill and trend width.
        paintcir.setStyle(Paint.Style.STROKE);
        paintcir.setStrokeWidth(linew);
        canvas.drawCircle(startx, starty, 10, paintcir);
        paintcir.setStrokeWidth(trendline);
        paintcir.setStyle(Paint.Style.FILL);

    }


    private void drawWindspeed(Canvas canvas) {
        float min = 1000;
        float max = -1000;
        List<Float> yinterval = new ArrayList<>();
        List<Integer> xdataint = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            float yint = 0;
            if (i >= today.getTtime().length) {
                int m = i - today.getTtime().length;
                // Wind speed goes through UnitsUtil for the user's units and is parsed back to
                // float.
                yint = StringUtils.toFloat(UnitsUtil.getInstance().getWindSpeed(tomorrow.getWindspeed()[m]));
                int troday = xdataint.get(0);
                int tomo = StringUtils.toInt(tomorrow.getTtime()[m]);
                if (tomo - troday > 0) {
                    break;
                }
                yinterval.add(yint);
                xdataint.add(StringUtils.toInt(tomorrow.getTtime()[m]) + 24);

            } else {
                yint = StringUtils.toFloat(UnitsUtil.getInstance().getWindSpeed(today.getWindspeed()[i]));
                yinterval.add(yint);
                xdataint.add(StringUtils.toInt(today.getTtime()[i]));
            }
            if (yint > max) {
                max = yint;
            }
            if (yint < min) {
                min = yint;
            }
        }
        if (max == 0 && min == 0) {
            max = 1;
            min = 0;
        }
        drawView(canvas, max, min, yinterval, xdataint, DRAWWINDSPEED);
    }

    /**
     * Integer text for temperature, humidity and pressure, and one decimal for the others; an
     * unknown type gives null.
     */
    private String getText(int type, float text) {
        String str = null;
        switch (type) {
            case DRAWAIRTEMPERATURE:
                str = String.format("%d", (int) text);
                break;
            case DRAWPRECIPITATION:
                str = String.format("%.1f", text);
                break;
            case DRAWHUMIDITY:
                str = String.format("%d", (int) text);
                break;
            case DRAWWINDSPEED:
                str = String.format("%.1f", text);
                break;
            case DRAWAIRPRESSURE:
                str = String.format("%d", (int) text);
                break;
            case S_WEN:
                str = String.format("%.1f", text);
                break;
        }
        return str;
    }

    /**
     * Measures only the first character, so the text must be non-empty.
     */
    public int getTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, 1, rect);
        return rect.height();
    }

    /**
     * Sums the ceiling of each character's advance width, giving 0 for null or empty text.
     */
    public int getTextWidth(Paint paint, String text) {
        int iRet = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {

                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * Nothing is drawn until setData supplies today's data; select chooses which builder runs.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if(today == null){
            return;
        }
        switch (select) {
            case 0:
                drawAirtemperature(canvas);
                break;
            case 1:
                drawPrecipitation(canvas);
                break;
            case 2:
                drawHumidity(canvas);
                break;
            case 3:
                drawWindspeed(canvas);
                break;
            case 4:
                drawAirpressure(canvas);
                break;
            case 5:
                drawSWen(canvas);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        // Keeps a fixed aspect ratio, e.g. a 1000-pixel width gives an 1140-pixel height.
        int h = (int) (w * 1.14f);

        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.i("Trednchart", "x="+event.getX()+" y="+event.getY()+" action="+event.getAction());
        // Only ACTION_DOWN is handled; a hit consumes the event and redraws.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // Tabs are tested first. Switching tabs resets click so the marker returns to the
            // current hour.
            for (int i = 0; i < rectFList.size(); i++) {
                RectF rectF = rectFList.get(i);
                Log.i("Trednchart", i+" rectf="+rectF.toString());
                if (rectF.contains(event.getX(), event.getY())) {
                    select = i;
                    click = -1;
                    postInvalidate();
                    return true;
                }
            }
            // A tap on a point makes that index the marker position until the tab changes.
            for(int i=0;i<rectcircle.size();i++) {
                RectF rectF = rectcircle.get(i);
                Log.i("Trednchart", i+" rectf="+rectF.toString());
                if (rectF.contains(event.getX(), event.getY())) {
                    click = i;
                    postInvalidate();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Replaces the data, rebuilds the tab labels and redraws; drawView needs at least one tab
     * label, which is always added here.
     */
    public void setData(WeatherData today, WeatherData tomorrow,boolean iscurdate) {
        this.today = today;
        this.tomorrow = tomorrow;
        this.iscurdate = iscurdate;
        bottometext.clear();
        // Tab rectangles are cleared because the tab count can change between five and six.
        rectFList.clear();
        bottometext.add(getContext().getString(R.string.public_Weather_AirTemp));
        bottometext.add(getContext().getString(R.string.Weather_Details_Rainfall));
        bottometext.add(getContext().getString(R.string.Home_TideWeather_Humidity));
        bottometext.add(getContext().getString(R.string.public_Weather_Windspeed));
        bottometext.add(getContext().getString(R.string.Weather_Details_Pressure));

        // The water temperature tab is added only when both days have non-empty s_wen lists.
        if(today != null && tomorrow != null) {
            List<Double> s_wen = today.getS_wen();
            List<Double> s_wen1 = tomorrow.getS_wen();
            if (s_wen!=null && s_wen.size()>0 && s_wen1 !=null && s_wen1.size()>0)
            bottometext.add(getContext().getString(R.string.Home_General_WaterTemp));
        }
        // When the water temperature tab goes away while it is selected, the first tab is chosen
        // and the tap is cleared.
        if (select >= bottometext.size()) {
            select = 0;
            click = -1;
        }

        postInvalidate();
    }
}
