/*
 * Draws an hourly line chart of one wave series (main wave, wind-driven waves or swell) for up to
 * 25 points, starting at today's first hour and running into tomorrow. setData and setType store
 * their inputs and request a redraw. onDraw then picks a collector by select; the collector builds
 * parallel value and hour lists plus their range and hands them to drawView. drawView lays out a
 * seven-row left axis, gridlines, hour labels and the polyline, and when iscurdate is set it marks
 * the current-hour point with a dashed line, a rounded label and a direction arrow. After every
 * draw it reports that point's index to the registered CurDataListener.
 */
package com.valvoro.abp.tideweather.tidev2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherData;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WaveChart extends View {
    /**
     * Values for select and for the type passed to drawView; WaveInfoView uses the same values for
     * its own type.
     */
    public static final int DRAWMAINWAVE = 0;
    public static final int DRAWWINDANDWAVES = 1;
    public static final int DRAWSWELL = 2;

    /**
     * Set only through setData; onDraw draws nothing while today is null, and tomorrow supplies
     * the points after today's last hour.
     */
    private WeatherData today;
    private WeatherData tomorrow;
    /**
     * Selects which series onDraw collects, one of the three DRAW constants; any other value draws
     * nothing.
     */
    private int select = 0;
    /**
     * Left axis labels, rebuilt on each drawView call: the unit "(m)" followed by six values from
     * top to bottom.
     */
    private List<String> leftitemtext = new ArrayList<>();

    private int titletextsize;
    private int bottomtextsize;
    private int othertextsize;
    private int bottomeBg;
    private int bottomeBg_slect;
    private int bottomtextcolor;
    private int bottomtextcolor_slect;

    private int linew;
    private int linecolor;
    private int trendline;
    private int trendlinecolor;
    private Paint paint;
    private Paint linpaint;
    private Paint paintcir;

    private Paint curpaint;

    private Bitmap sourceBitmap;
    /**
     * marlr is the horizontal margin before the axis labels and after the gridlines.
     */
    private int marlr = 0;
    private int martb = 0;
    /**
     * When false, drawView skips the current-hour marker but still reports an index to the
     * listener.
     */
    private boolean iscurdate = true;

    public WaveChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All sizes come from dimension resources, so they scale with screen density.
        marlr = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        martb = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        titletextsize = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        bottomtextsize = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
        othertextsize = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        bottomeBg = Color.parseColor("#26ffffff");
        // Gridlines share the colour of bottomeBg.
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

        // Dash pattern for curpaint, which draws only the vertical current-hour line.
        float[] f = new float[]{0, 10, 35, 2};
        DashPathEffect effect = new DashPathEffect(f, 1);
        curpaint = new Paint();
        curpaint.setAntiAlias(true);
        curpaint.setColor(trendlinecolor);
        curpaint.setPathEffect(effect);
        // Decoded once; drawView makes a new rotated copy from it on each marker draw.
        sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wind_arrow);
    }

    /**
     * Collects main-wave heights: today's entries in order, then tomorrow's entries shifted by 24
     * hours until tomorrow's hour passes today's first hour, capped at 25 points. For example,
     * today's hours 3..23 (21 points) plus tomorrow's hours 0..3 give times 3..23 then 24..27. It
     * tracks max and min along the way for the axis.
     */
    private void drawMainWave(final Canvas canvas) {
        int hour = 25;
        List<Float> data = new ArrayList<>();
        List<Integer> times = new ArrayList<>();
        // These start values lie outside any expected height, so the first point replaces both.
        float max = -1000, min = 1000;
        float number = 0;
        for (int i = 0; i < hour; i++) {

            if (i >= today.getTtime().length) {
                int k = i - today.getTtime().length;
                if (k < tomorrow.getTtime().length) {
                    // Stops once tomorrow's hour is later than the first plotted hour, so the
                    // window spans at most 24 hours; times.get(0) needs at least one point from
                    // today.
                    if (StringUtils.toInt(tomorrow.getTtime()[k]) - times.get(0) > 0)
                        break;
                } else {
                    break;
                }
                number = StringUtils.toFloat(tomorrow.getWave()[k]);
                data.add(number);
                // Adding 24 keeps tomorrow's hours increasing after today's, and drawView uses
                // those hours for x positions.
                times.add(StringUtils.toInt(tomorrow.getTtime()[k]) + 24);
            } else {
                number = StringUtils.toFloat(today.getWave()[i]);
                data.add(number);
                times.add(StringUtils.toInt(today.getTtime()[i]));
            }
            if (number > max)
                max = number;
            if (number < min) {
                min = number;
            }
        }
        // An all-zero series would give a zero range; forcing 0..1 gives the axis distinct labels.
        if (max == 0 && min == 0){
            max = 1;
            min = 0;
        }
        drawView(canvas, max, min, data, times, DRAWMAINWAVE);
    }

    /**
     * Uses the same window as drawMainWave, but each value is the first swell height, or the
     * second when the first is 0; a missing first-swell array plots 0.
     */
    private void drawSwell(final Canvas canvas) {
        int hour = 25;
        List<Float> data = new ArrayList<>();
        List<Integer> times = new ArrayList<>();
        float max = -1000f, min = 1000;
        float number = 0;
        for (int i = 0; i < hour; i++) {
            if (i >= today.getTtime().length) {
                int k = i - today.getTtime().length;
                if (k < tomorrow.getTtime().length) {
                    if (StringUtils.toInt(tomorrow.getTtime()[k]) - times.get(0) > 0)
                        break;
                } else {
                    break;
                }
                if (tomorrow.getSwell1() == null)
                    number = 0;
                else {
                    number = StringUtils.toFloat(tomorrow.getSwell1()[k]);
                    if (number == 0) {
                        number = StringUtils.toFloat(tomorrow.getSwell2()[k]);
                    }
                }
                data.add(number);
                times.add(StringUtils.toInt(tomorrow.getTtime()[k]) + 24);
            } else {
                if (today.getSwell1() == null)
                    number = 0;
                else {
                    number = StringUtils.toFloat(today.getSwell1()[i]);
                    if (number == 0) {
                        number = StringUtils.toFloat(today.getSwell2()[i]);
                    }
                }
                data.add(number);
                times.add(StringUtils.toInt(today.getTtime()[i]));
            }

            if (number > max)
                max = number;
            if (number < min) {
                min = number;
            }
        }
        if (max == 0 && min == 0){
            max = 1;
            min = 0;
        }
        drawView(canvas, max, min, data, times, DRAWSWELL);
    }

    /**
     * Uses the same window as drawMainWave and plots wvhgt values, or 0 at every point when that
     * array is null.
     */
    private void drawWindAndWaves(final Canvas canvas) {
        int hour = 25;
        List<Float> data = new ArrayList<>();
        List<Integer> times = new ArrayList<>();
        float max = -1000f, min = 1000;
        float number = 0;
        for (int i = 0; i < hour; i++) {
            if (i >= today.getTtime().length) {
                int k = i - today.getTtime().length;
                if (k < tomorrow.getTtime().length) {
                    if (StringUtils.toInt(tomorrow.getTtime()[k]) - times.get(0) > 0)
                        break;
                } else {
                    break;
                }
                if (tomorrow.getWvhgt() == null)
                    number = 0;
                else {
                    number = StringUtils.toFloat(tomorrow.getWvhgt()[k]);
                }
                data.add(number);
                times.add(StringUtils.toInt(tomorrow.getTtime()[k]) + 24);
            } else {
                if (today.getWvhgt() == null)
                    number = 0;
                else {
                    number = StringUtils.toFloat(today.getWvhgt()[i]);
                }
                data.add(number);
                times.add(StringUtils.toInt(today.getTtime()[i]));
            }
            if (number > max)
                max = number;
            if (number < min) {
                min = number;
            }
        }
        if (max == 0 && min == 0){
            max = 1;
            min = 0;
        }
        drawView(canvas, max, min, data, times, DRAWWINDANDWAVES);
    }

    /**
     * Draws the whole chart from a collector's range and its parallel value and hour lists. Rows
     * are ph = height/8 apart: "(m)" sits at ph and the labels at 2ph..7ph. The value list_tag[0]
     * falls on the bottom line at 7ph, and each step of p rises one ph.
     */
    private void drawView(final Canvas canvas, float max, float min, List<Float> data, List<Integer> times, int type) {
        // The step is a quarter of the range, at least 0.1. For max 2.0 and min 0.4, p is 0.4 and
        // the labels read 2.0, 1.6, 1.2, 0.8, 0.4, 0.0 from the top.
        float p = (max - min) / 4;
        if (p < 0.1)
            p = 0.1f;
        // The device clock's local hour, 0..23, which is compared with the plotted hours to find
        // the current point.
        int currenthour = new Date(System.currentTimeMillis()).getHours();

        int curindex = 0;
        List<Float> list_tag = new ArrayList<>();
        int maxw = getMeasuredWidth();
        int maxh = getMeasuredHeight();
        int catgcount = 12;
        int oytextw = (maxw - othertextsize * 6) / (catgcount);
        paint.setTextSize(titletextsize);
        paint.setColor(trendlinecolor);

        paint.setTextSize(othertextsize);
        leftitemtext.clear();

        leftitemtext.add("(m)");
        for (int i = 0; i < 6; i++) {
            list_tag.add(min - p + i * p);
        }
        for (int i = list_tag.size() - 1; i >= 0; i--) {
            leftitemtext.add(String.format("%.1f", list_tag.get(i)));
        }

        // Seven labels plus one spare row divide the height, so ph is height/8.
        int ph = maxh / (leftitemtext.size() + 1);
        int mmw = 0;
        for (int i = 0; i < leftitemtext.size(); i++) {
            canvas.drawText(leftitemtext.get(i), marlr, ph + i * ph, paint);
            if (getTextWidth(paint, leftitemtext.get(i)) > mmw)
                mmw = getTextWidth(paint, leftitemtext.get(i));
        }
        // The plot area starts 20 px right of the widest label, and the remaining width minus both
        // margins is split into 24 one-hour cells.
        int startlinex = mmw + 20 + marlr;
        int cellw = (maxw - mmw - 20 - marlr * 2) / 24;

        // Horizontal gridlines go under each numeric label and skip the unit row.
        for (int i = 0; i < leftitemtext.size(); i++) {
            if (i > 0)
                canvas.drawLine(startlinex, ph + i * ph, maxw - marlr, ph + i * ph, linpaint);
        }
        // The vertical axis runs from the unit row to the bottom gridline.
        canvas.drawLine(startlinex, ph, startlinex, ph +
                (leftitemtext.size() - 1) * ph, linpaint);

        for (int i = 0; i < times.size(); i++) {
            int px, textwidth, pxr;
            // the current point is the last one whose hour has not passed the current hour
            if (times.get(i) > currenthour) {
                // currdi clamps the previous index to 0, so for i of 0 or 1 it checks the first
                // point; the result is the last point at or before the current hour.
                int currdi = (i - 1) > 0 ? (i - 1) : 0;
                if (times.get(currdi) <= currenthour)
                    curindex = i - 1;
            }
            Loger.i("TrendChart", "p=" + p + " ph=" + ph + " data=" + data.get(i) + "   " + list_tag.get(0));
            String textreader;
            // Same mapping as the axis: with list_tag[0] 0.0, p 0.4 and value 2.0, py is 7ph - 5ph
            // = 2ph, the row of label "2.0".
            float py = (leftitemtext.size() - 1) * ph + ph - (data.get(i) - list_tag.get(0)) * ph / p;
            // x is the hour offset from the first point times cellw, so missing hours leave gaps
            // along the axis.
            px = startlinex + (times.get(i) - times.get(0)) * cellw;

            boolean showtime = true;
            // Odd-indexed labels are hidden when there are 24 or more points, or when the point is
            // at most one hour after the previous one, which leaves every other label on a dense
            // axis.
            if (i % 2 != 0) {
                if (times.size() >= 24) {
                    showtime = false;
                } else if ((i - 1) >= 0) {
                    int dxx = times.get(i) - times.get(i - 1);
                    if (dxx <= 1) {
                        showtime = false;
                    }
                }
            }

            if (showtime) {
                // Hours print modulo 24 with two digits, so 24 shows as "00" and 7 as "07".
                if (times.get(i).intValue() % 24 >= 10)
                    textreader = (times.get(i).intValue() % 24 + "");
                else
                    textreader = "0" + times.get(i).intValue() % 24;
                textwidth = getTextWidth(paint, textreader);
                // The label is centred under the point, two text sizes below the bottom gridline.
                canvas.drawText(textreader, px - textwidth / 2, (leftitemtext.size() - 1) * ph + ph + othertextsize * 2, paint);
                paint.setColor(trendlinecolor);
            }

            // Each point except the last draws the segment to its successor.
            if (i < times.size() - 1) {
                // connect to the next point
                pxr = startlinex + (times.get(i + 1) - times.get(0)) * cellw;
                float pye = (leftitemtext.size() - 1) * ph + ph - (data.get(i + 1) - list_tag.get(0)) * ph / p;
                canvas.drawLine(px, py, pxr, pye, paintcir);
            }
        }

        // The marker reads direction from today's arrays at curindex. curindex always refers to
        // one of today's points, because tomorrow's hours start at 24, above any current hour.
        if (iscurdate) {
            int direction = 0;
            if (type == DRAWMAINWAVE) {
                direction = StringUtils.toFloat(today.getDirpw()[curindex]).intValue();
            } else if (type == DRAWWINDANDWAVES) {
                if (today.getWvdir() != null)
                    direction = StringUtils.toFloat(today.getWvdir()[curindex]).intValue();
            } else if (type == DRAWSWELL) {
                if (today.getSwdir1() != null) {
                    direction = StringUtils.toFloat(today.getSwdir1()[curindex]).intValue();
                    // Swell direction falls back to the second swell only when the first is 0 and
                    // the second is non-zero.
                    if (direction == 0) {
                        if (StringUtils.toFloat(today.getSwdir2()[curindex]).intValue() != 0) {
                            direction = StringUtils.toFloat(today.getSwdir2()[curindex]).intValue();
                        }
                    }
                }
            }

            int px = startlinex + (times.get(curindex) - times.get(0)) * cellw;
            float py = (leftitemtext.size() - 1) * ph + ph - (data.get(curindex) - list_tag.get(0)) * ph / p;
            Bitmap bitmap = getRotateBitmap(direction, sourceBitmap);
            //画竖线
            canvas.drawLine(px, ph, px, ph + (leftitemtext.size() - 1) * ph, curpaint);

            int oytextwitdh;
            String showdat;
            // The label uses Float's default string, so 1.25 gives "1.25m".
            showdat = (data.get(curindex) + "m");
            paint.setTextSize(othertextsize);
            paint.setColor(bottomtextcolor);
            int w = getTextWidth(paint, showdat);
            int h = getTextHeight(paint, showdat);
            // The arrow, a 10 px gap and the text together are centred on px.
            oytextwitdh = bitmap.getWidth() + w + 10;
            //画一个圆角矩形
            RectF rf = new RectF();
            // The rectangle is three text widths wide, centred on px, and spans from four to two
            // text sizes above the point.
            rf.left = px - w * 3 / 2;
            rf.right = px + w * 3 / 2;
            rf.bottom = py - othertextsize * 2;
            rf.top = py - othertextsize * 4;
            // Drawn in bottomtextcolor, set just above; the colour is reset to trendlinecolor
            // before the text is drawn.
            canvas.drawRoundRect(rf, ph, ph, paint);
            canvas.drawBitmap(bitmap, px - oytextwitdh / 2, rf.top + rf.height() / 2 - bitmap.getHeight() / 2, paint);
            paint.setColor(trendlinecolor);
            canvas.drawText(showdat, px - oytextwitdh / 2 + bitmap.getWidth() + 10, rf.top + rf.height() / 2 + h / 2, paint);
            // The stroke width is switched for the dot and then restored, so later segments keep
            // the trendline width.
            paintcir.setStrokeWidth(linew);
            canvas.drawCircle(px, py, 10, paintcir);
            paintcir.setStrokeWidth(trendline);
        }
        // The listener gets curindex after every draw, even when the marker is skipped. It stays 0
        // unless some point at or before the current hour is followed by one after it.
        if (curDataListener != null)
            curDataListener.curData(curindex);
    }

    /**
     * Rotates by 180 degrees plus the direction, so 0 turns the arrow upside down and 90 turns it
     * 270 degrees. Each call returns a new filtered bitmap.
     */
    private Bitmap getRotateBitmap(int angle, Bitmap sourceBitmap) {
        Matrix matrix = new Matrix();
        matrix.preRotate(180 + angle);
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
    }

    public int getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        // Measures only the first character, so the result is that glyph's bounds height; the
        // string must be non-empty.
        paint.getTextBounds(str, 0, 1, rect);
        int height = rect.height();
        return height;
    }

    /**
     * Sums each character's width rounded up, so the total can exceed the exact width by under one
     * pixel per character; null or empty input gives 0.
     */
    public int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Loger.i("WaveChart", "ondraw today=" + (today == null) + " type =" + select);
        // Nothing is drawn until setData supplies today's data.
        if (today == null) return;
        switch (select) {
            case DRAWMAINWAVE:
                drawMainWave(canvas);
                break;
            case DRAWWINDANDWAVES:
                drawWindAndWaves(canvas);
                break;
            case DRAWSWELL:
                drawSwell(canvas);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        // The height is three quarters of the width the parent allows; for example, a width of
        // 1080 gives 810.
        int h = w * 3 / 4;
        setMeasuredDimension(w, h);
    }

    /**
     * Stores both days and the marker flag, then requests a redraw through postInvalidate, which
     * can be called from any thread.
     */
    public void setData(WeatherData today, WeatherData tomorrow, boolean iscurdate) {
        this.today = today;
        this.tomorrow = tomorrow;
        this.iscurdate = iscurdate;
        Loger.i("WaveInfoView", "setData" + (today == null));
        postInvalidate();
    }

    private CurDataListener curDataListener;

    public void setCurDataListener(CurDataListener curDataListener) {
        this.curDataListener = curDataListener;
    }

    /**
     * Called at the end of each drawView with the index of the current-hour point in the plotted
     * lists.
     */
    public interface CurDataListener {
        void curData(int index);
    }

    /**
     * A repeated type returns early without redrawing.
     */
    public void setType(int select) {
        if (this.select == select) return;
        this.select = select;
        postInvalidate();
    }
}
