/*
 * Draws one day's forecast as a table on a custom View, one row per time slot taken from the
 * shared WeatherViewData at day index pos. The columns hold the hour, a
 * temperature/humidity/pressure box, a weather icon with precipitation, wave and tide readouts
 * (only when the fishing-spot flag is true), and a wind-strength bar with its readout. The
 * constructor splits the comma-separated WeatherInfo fields into parallel arrays through initData,
 * computes the tide result and sun/moon times, and then init loads bitmaps and sizes the paints.
 * onDraw fixes the row height and hands off to drawCount, which paints the six columns and then,
 * if a row is expanded, a sea-state detail panel in the screen row just below it. Taps pick a row,
 * and the choice is written back into WeatherViewData. Every day view reads that shared parent
 * position and row, so a view whose pos no longer matches drops its own expansion on its next
 * draw.
 */
package com.valvoro.abp.tideweather.view;

import com.fenvirio.model.TideResult;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TidePeakPoint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherViewData;
import com.valvoro.abp.tideweather.util.NewTideFragmentUtil;
import com.valvoro.abp.tideweather.util.TideWeatherUtil;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.bitmap.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Built only through its own five-argument constructor; there is no (Context, AttributeSet)
 * constructor, so it cannot be inflated from layout XML.
 */
public class NewWeatherView extends View {
    private String tag = "NewWeatherView";
    /**
     * Scale factor from ratio(), applied to every text size in init and to the weather icons and
     * wave arrows when they are resized.
     */
    private float ratio;
    /**
     * Several of these paints have their colour changed in the middle of drawCount, so each
     * drawing step sets the colour it needs before use instead of relying on the one from init.
     */
    private Paint xPaint, tpaint,
            mPaint, mPaint17, mPaint22, mPaint30, mPaint35, ktsPaint;
    BitmapUtils bitmapUtils = new BitmapUtils();
    private Context context;
    private WeatherViewData data;
    /**
     * Day index into getMenuDays() and getWeatherinfos(), and the value compared with the shared
     * parent position to decide whether this view owns the expanded row.
     */
    private int pos;
    /**
     * Screen pixel sizes from DisplayMetrics, not the view's measured bounds; Width is used as the
     * right edge of every row and wind bar.
     */
    private int Height;
    private int Width;
    /**
     * Column unit, Width / 7; each column's width is a multiple of it taken from the width-ratio
     * arrays, whose entries each add up to 7.
     */
    private float everyW;
    /**
     * Row height: canvasH divided by the number of slots, or by one more when this view shows the
     * detail panel.
     */
    private float everyH;
    /**
     * Shared by the stripe backgrounds, the current-hour marker and the wind bar separator; its
     * colour is set right before each use.
     */
    private Paint bgPaint;

    /**
     * 坐标
     */
    private float beforeX;
    private float beforeY;
    private float afterX;
    private float afterY;
    /**
     * Set on ACTION_DOWN and cleared by a vertical drag of more than 10 px or by a cancel;
     * ACTION_UP counts as a tap only while it is still true.
     */
    private boolean onClick = false;
    // 组件高度
    private float canvasH;
    /**
     * Parallel string arrays for this day, all indexed by slot; the row count comes from the
     * air-pressure array's length.
     */
    WeatherData mweatherData;
    private boolean isEn;

    // 风相关图片
    Bitmap bitmapWind;
    Bitmap bitmapGanChao;
    Bitmap bitmapManChao;
    Bitmap bitmapUp;
    Bitmap bitmapWaves;
    /**
     * Holds a logical slot index, not a screen row: slots after it are drawn one row lower, and
     * its detail panel takes screen row onClickPos + 1.
     */
    int onClickPos = -1;// 每次都要重新计算点击item
    /**
     * Set by ACTION_DOWN; -100 marks a tap that collapses the open row, and it is copied to
     * onClickPos on ACTION_UP.
     */
    int tempClickPos = -100;

    SunMoonTime sunMoonTime;
    /**
     * Only assigned when the fishing-spot flag is true; the tide column and getTidePointList read
     * it only under isShowTide.
     */
    TideResult tideResult;
    /**
     * Gates the wave and tide columns, the wider tide column ratios, and whether a tap may expand
     * a row.
     */
    boolean isShowTide;
    /**
     * True when this day's menu string equals today's date string; only then is the current-hour
     * marker drawn.
     */
    boolean isNowDay = false;

    /**
     * The order of steps matters: ratio needs Height and Width, init reads mweatherData's row
     * count, and so initData must run before init. The spot's geohash is decoded without checking
     * the flag, so getFishingSpots() must return a spot for every day.
     */
    public NewWeatherView(Context context, WeatherViewData data, int pos,
                          float canvasH, Bitmap bitmapWind) {
        super(context);
        this.context = context;
        this.data = data;
        this.pos = pos;
        this.canvasH = canvasH;
        this.bitmapWind = bitmapWind;
        // Restores the expansion when a view is rebuilt for the day that owns it, so scrolling
        // away and back keeps the detail panel open.
        if (pos == data.getOnCliclParentPos()) {// 一天中只会点击一个item
            onClickPos = data.getOnCliclPos();
        }
        // A plain string comparison, so both dates must come in the same format for today's marker
        // to appear.
        String dataStr = data.getMenuDays()[pos];
        String dataStr2 = UtilityDateTime.getInstance().getDate();
        if (dataStr.equals(dataStr2)) {
            isNowDay = true;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Height = dm.heightPixels;
        Width = dm.widthPixels;
        // Needs Height and Width, which were filled in just above.
        ratio = ratio();

        isEn = !LanguageUtil.getInstance().isChineseCalendar();
        mweatherData = initData(pos);
        // The tide result depends on the day's menu string and the spot, and is computed once here
        // rather than on each draw.
        if (data.getFishingSpots() != null
                && data.getFishingSpots().isTrue()) {
            isShowTide = true;
            tideResult = new NewTideFragmentUtil().getResult(data.getMenuDays()[pos], data.getFishingSpots());
        }
        init();
        Loger.i(tag, "data.getMenuDays()[section]:"
                + data.getMenuDays()[pos]);

        // Tday is split on '-' into year, month and day; a value that does not give three integer
        // parts makes parseInt or the array index throw here in the constructor.
        final String[] ymd = data.getWeatherinfos().get(pos)
                .getTday().split("-");
        int mYear = Integer.parseInt(ymd[0]);
        int mMonth = Integer.parseInt(ymd[1]);
        int mDay = Integer.parseInt(ymd[2]);

        // Element 1 of the decoded pair is passed before element 0, in the argument order
        // SunMoonTime.getSunMoonTime takes, together with the device time zone from Utility.
        double[] latlng = Geohash.decode(data.getFishingSpots()
                .getGeohash());
        sunMoonTime = SunMoonTime.getSunMoonTime(latlng[1], latlng[0],
                mYear, mMonth, mDay, Utility.getTimeZoneD());

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw because another day's view may have moved the shared expansion
        // since init ran. For example, 8 slots in a canvasH of 800 give rows of 100; with the
        // extra detail row they give 800 / 9 ≈ 88.9.
        everyH = canvasH / (mweatherData.getAirpressure().length);
        if (data.getOnCliclParentPos() == pos) {
            everyH = canvasH / (mweatherData.getAirpressure().length + 1);//
            // 多一行数据
        } else {
            // This view no longer owns the expansion, so its stale local row is dropped and no
            // rows are shifted.
            onClickPos = -1;
        }
        drawCount(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beforeX = event.getX();
                beforeY = event.getY();
                Loger.i(tag, "--------ACTION_DOWN-----beforeY:" + beforeY);
                onClick = true;
                // Integer division of the touch Y by the row height gives the screen row. The
                // branch below maps it back to a logical slot when a detail row is present.
                tempClickPos = ((int) (beforeY / everyH));
                Loger.i(tag, "点击===item:" + tempClickPos);
                // With slot 2 expanded (detail panel on screen row 3): a tap on screen row 2
                // collapses, a tap on row 3 keeps slot 2, and a tap on row 5 becomes slot 4. Taps
                // above the open slot need no shift.
                if (onClickPos >= 0) {
                    if (tempClickPos == onClickPos) {
                        // 点击的项目 关闭
                        tempClickPos = -100;
                        Loger.i(tag, "关闭点击的展开项目");
                    } else if (tempClickPos == (onClickPos + 1)) {
                        // 点击的是 子项目
                        tempClickPos = onClickPos;
                        Loger.i(tag, "点击===子item:" + tempClickPos);
                    } else if (tempClickPos > onClickPos) {
                        // 点击展开子项后item
                        tempClickPos -= 1;
                        Loger.i(tag, "点击展开子项后item:" + tempClickPos);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                afterX = event.getX();
                afterY = event.getY();
                float movex = afterX - beforeX;
                float movey = afterY - beforeY;
                // Only vertical movement cancels the tap; a horizontal drag of any length still
                // lets ACTION_UP act.
                if (Math.abs(movey) > 10) {
                    onClick = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Expansion is only possible while tide data is shown. A negative slot stores -10
                // as the parent position, which no day index matches, so every view collapses on
                // its next draw.
                if (onClick) {
                    if (isShowTide) {
                        onClickPos = tempClickPos;
                        if (tempClickPos >= 0) {
                            data.setOnCliclParentPos(pos);
                        } else {
                            data.setOnCliclParentPos(-10);
                        }
                        data.setOnCliclPos(onClickPos);
                        invalidate();
                        Loger.i(tag, "--------点击-----");
                    }
                }
                onClick = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                onClick = false;
                Loger.i(tag, "--------ACTION_CANCEL-----");
                break;
        }
        // Returns true for every action so the later MOVE and UP events of the same gesture keep
        // arriving here.
        return true;
    }

    // 显示潮汐时各项目的宽度比例
    final float[] itemWRatioTide = {0.7f, 1.2f, 0.8f, 1.4f, 1.3f, 1.6f};
    // 每一项占天气项目总比例
    final float[] itemWRatio = {0.7f, 2.1f, 2.1f, 2.1f};


    /**
     * Placeholder for a missing value in the detail panel; later steps test for it with equals to
     * choose between plain text and drawn units or arrows.
     */
    String nodata = "-";
    /**
     * 绘制各列数据及展开的海浪详情
     *
     * @param canvas
     */
    private void drawCount(Canvas canvas) {
        // Each pass of j draws one column for all rows. Without tide data the widths are 0.7 and
        // three columns of 2.1 units; with tide data they are 0.7, 1.2, 0.8, 1.4, 1.3 and 1.6
        // units. Any slot i after onClickPos is drawn at screen row i + 1.
        for (int j = 0; j < 6; j++) {
            if (j == 0) {
                // Column 0 is drawn first because its stripes span the full Width, and every later
                // column paints on top of them.
                for (int i = 0; i < mweatherData.getTtime().length; i++) {
                    String str = "" + StringUtils.toInt(mweatherData.getTtime()[i]);
                    Rect rect = Utility.getRect(tpaint, str);
                    float sY = 0;
                    // The hour label is indented by one fifth of the free width in its column.
                    // With everyW ≈ 154 in tide mode, the column is about 108 px; a 30 px label
                    // starts at (108 − 30) / 5 ≈ 15.6.
                    float sX = ((everyW * itemWRatio[0]) - rect.width()) / 5
                            * 1;// 0.7 缩进
                    if (isShowTide) {
                        sX = ((everyW * itemWRatioTide[0]) - rect.width()) / 5
                                * 1;// 0.7 缩进
                    }
                    // Baseline = text height plus half the leftover row height plus the row's top,
                    // which centres the label vertically in its row.
                    sY = rect.height() + ((everyH - rect.height()) / 2) + everyH * i;
                    Rect rect2 = new Rect(0, (int) (everyH * i), Width, (int) (everyH * (i + 1)));
                    if (onClickPos >= 0 && i > onClickPos) {
                        sY = rect.height() + ((everyH - rect.height()) / 2) + everyH * (i + 1);
                        rect2 = new Rect(0, (int) (everyH * (i + 1)), Width, (int) (everyH * (i + 2)));
                    }
                    // Parity comes from the slot index, so rows below an open panel keep their
                    // colours after being shifted.
                    if (i % 2 == 0) {
                        bgPaint.setColor(getResources().getColor(R.color.white));
                        canvas.drawRect(rect2, bgPaint);
                    } else {
                        bgPaint.setColor(getResources().getColor(R.color.weather_bg));
                        canvas.drawRect(rect2, bgPaint);
                    }
                    canvas.drawText(str, sX, sY, tpaint);
                }

                // 绘制当前小时
                if (isNowDay) {
                    // For each slot, the span runs to the next slot's hour, or to 24 for the last
                    // one. The first slot for which getIsPos reports a position gets a 5 px bar,
                    // and the loop then stops.
                    for (int i = 0; i < mweatherData.getTtime().length; i++) {
                        Rect rect = null;
                        String startH = mweatherData.getTtime()[i];
                        String endH;
                        if (i == mweatherData.getTtime().length - 1) {
                            endH = "24";
                        } else {
                            endH = mweatherData.getTtime()[i + 1];
                        }
                        Loger.e(tag,"-------------------i:"+i);
                        // State 1 puts the bar on this slot's row, while state 2 puts it on the
                        // next row because the current time is nearer the next slot.
                        int isPos = getIsPos(startH, endH, i);
                        if (isNowDay && isPos > 0) {
                            if (isPos == 1) {
                                rect = new Rect(0, (int) (everyH * i), 5, (int) (everyH * (i + 1)));
                                if (onClickPos >= 0 && i > onClickPos) {
                                    rect = new Rect(0, (int) (everyH * (i + 1)), 5, (int) (everyH * (i + 2)));
                                }
                                Loger.i(tag, "--i==0---------rect:" + rect.toString());
                                bgPaint.setColor(0xFFFF7116);
                                canvas.drawRect(rect, bgPaint);
                            } else {
                                // Same bar one row lower, with the extra shift when it falls after
                                // the expanded slot.
                                rect = new Rect(0, (int) (everyH * (i + 1)), 5, (int) (everyH * (i + 2)));
                                if (onClickPos >= 0 && i > onClickPos) {
                                    rect = new Rect(0, (int) (everyH * (i + 2)), 5, (int) (everyH * (i + 3)));
                                }
                                Loger.i(tag, "---i==i--------rect:" + rect.toString());
                                bgPaint.setColor(0xFFFF7116);
                                canvas.drawRect(rect, bgPaint);
                            }
                            break;
                        }
                    }
                }

            } else if (j == 1) {
                mPaint17.setColor(0x5D5C5C);
                // The height of the "mb" label sets the line spacing for the pressure line
                // whatever pressure unit is shown.
                Rect brect = Utility.getRect(mPaint17, "mb");// 固定气压单位
                // The fill colour of this paint is replaced for each row with the temperature
                // colour bucket.
                Paint paint = Utility.makeTextPaint(getResources().getColor(R.color.weather_rect), 25);
                mPaint.setColor(getResources().getColor(R.color.weather_air_pressure));
                xPaint.setColor(getResources().getColor(R.color.weather_humidity));
                // Each row shows a rounded box, coloured by temperature, holding the temperature
                // and humidity, with the pressure text drawn under the box.
                for (int i = 0; i < mweatherData.getAirtemperature().length; i++) {
                    // air 温度值
                    String air = UnitsUtil.getInstance().getTemperature(mweatherData.getAirtemperature()[i]);
                    // 气温
                    String drawsStr = air + UnitsUtil.getInstance().getTemperatureUnits();// 度量单位
                    // 绘制 气温 底
                    Rect trect = Utility.getRect(mPaint35, "99" + UnitsUtil.getInstance().getTemperatureUnits());// 固定气温单位

                    // Sized with a fixed two-digit sample above, so every row's box has the same
                    // width whatever the value.
                    String humidity = mweatherData.getHumidity()[i] + "%";
                    Rect mrect = Utility.getRect(mPaint17, humidity);// 度量单位

                    // 边框
                    float s1X;
                    // Height of the whole block: the temperature line, 2.5 humidity lines and one
                    // pressure line. Half of what is left of the row becomes the top margin, held
                    // in s1X even though it is a vertical distance.
                    float rectH = trect.height() + (mrect.height() * 2.5f) + brect.height();

                    // The box runs from this margin down to s2Y, so it covers the temperature and
                    // humidity lines, and the pressure line falls outside it.
                    s1X = ((everyH - rectH)) / 2.0f;// 边框距离 矩阵 上下间距
                    float s2Y = trect.height() + s1X + (mrect.height() * 2.25f);
                    // Box width is 1.4 × the sample width, centred in column 1 and offset by the
                    // width of column 0.
                    float startX = ((everyW * itemWRatio[1]) - trect.width() * 1.4f) / 2.0f + (everyW * itemWRatio[0]);
                    if (isShowTide) {
                        startX = ((everyW * itemWRatioTide[1]) - trect.width() * 1.4f) / 2.0f + (everyW * itemWRatioTide[0]);
                    }

                    // Rounded to the nearest integer with rint (half to even, so 2.5 becomes 2)
                    // before choosing the colour bucket.
                    int temper = dstrToint(mweatherData.getAirtemperature()[i]);
                    int rectColor = getTemperatureColor(Math.round(temper));
                    int color = getResources().getColor(rectColor);
                    paint.setColor(color);

                    // Top and bottom move down by one row height for slots after the expanded one.
                    RectF rect = new RectF(startX, s1X + (i * everyH), trect.width() * 1.4f + startX, s2Y + (i * everyH));// 边框
                    if (onClickPos >= 0 && i > onClickPos) {
                        rect = new RectF(startX, s1X + ((i + 1) * everyH), trect.width() * 1.4f + startX, s2Y + ((i + 1) * everyH));// 边框
                    }
                    canvas.drawRoundRect(rect, 10, 10, paint);

                    // 画温度值 居中显示
                    Rect trect2 = Utility.getRect(mPaint35, drawsStr);
                    // Each text line is centred by its own measured width in the same column as
                    // the box.
                    float sX = ((everyW * itemWRatio[1]) - trect2.width()) / 2.0f + (everyW * itemWRatio[0]);
                    if (isShowTide) {
                        sX = ((everyW * itemWRatioTide[1]) - trect2.width()) / 2.0f + (everyW * itemWRatioTide[0]);
                    }
                    // The temperature baseline sits one sample height plus 2 px and a quarter
                    // humidity line below the box top.
                    float sY = rect.top + trect.height() + 2 + (mrect.height() * 0.25f);
                    mPaint35.setColor(0xFF000000);
                    canvas.drawText(drawsStr, sX, sY, mPaint35);

                    // 画湿度值  相对居中
                    sX = ((everyW * itemWRatio[1]) - mrect.width()) / 2.0f + (everyW * itemWRatio[0]);
                    if (isShowTide) {
                        sX = ((everyW * itemWRatioTide[1]) - mrect.width()) / 2.0f + (everyW * itemWRatioTide[0]);
                    }
                    // Humidity goes 1.5 pressure-line heights under the temperature baseline.
                    sY += (brect.height() * 1.5f);
                    mPaint17.setColor(getResources().getColor(R.color.newtides_text_mark));
                    canvas.drawText(humidity, sX, sY, mPaint17);
                    mPaint17.setColor(0xFF5D5C5C);


                    // 气压值
                    String airpressure = UnitsUtil.getInstance().getAirPressure(mweatherData.getAirpressure()[i]) + UnitsUtil.getInstance().getAirPressureUnits();
                    Rect brect2 = Utility.getRect(mPaint17, airpressure);// 度量单位
                    sX = ((everyW * itemWRatio[1]) - brect2.width()) / 2.0f + (everyW * itemWRatio[0]);
                    if (isShowTide) {
                        sX = ((everyW * itemWRatioTide[1]) - brect2.width()) / 2.0f + (everyW * itemWRatioTide[0]);
                    }
                    // Pressure goes 1.5 line heights below the box's bottom edge, outside the box.
                    float s2y = (rect.bottom) + (brect.height() * 1.5f);// 为了计算下面的气压
                    canvas.drawText(airpressure, sX, s2y, mPaint17);
                }

            } else if (j == 2) {
                // Column 2: an icon chosen from sun/moon times, hour, precipitation, total and
                // high cloud, and snow; below it the precipitation text. An empty image name
                // leaves the whole cell blank.
                mPaint.setColor(getResources().getColor(R.color.weather_content_text));
                // 降水
                for (int je = 0; je < mweatherData.getPrecipitation().length; je++) {

                    float precipitation = StringUtils.toFloat(mweatherData.getPrecipitation()[je]);
                    float tcloudcover = StringUtils.toFloat(mweatherData.getTcloudcover()[je]);
                    float hcloudcover = StringUtils.toFloat(mweatherData.getHcloudcover()[je]);
                    float snow = StringUtils.toFloat(mweatherData.getSnow()[je]);
                    int tidesHour = StringUtils.toInt(mweatherData.getTtime()[je]);

                    // The returned name maps to the asset file weather_image_tide/<name>.png.
                    String image = TideWeatherUtil.getWeatherImage(sunMoonTime, tidesHour, precipitation,
                            tcloudcover, hcloudcover, snow);
                    if (!StringUtils.isStringNull(image)) {
                        InputStream is = null;
                        try {
                            // 读取天气图片
                            is = context.getAssets().open("weather_image_tide/" + image + ".png");
                        } catch (IOException e) {
                            Log.e("====", "=========weather_image_tide/" + image + ".png");
                            e.printStackTrace();
                        }
                        // If the asset could not be opened, the stream is null and decodeStream
                        // returns null, which leads to the sunshine fallback below.
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        closeStream(is);
                        if (bitmap != null) {
                            // Scaled to 0.8 of the screen ratio, so icons grow with wider screens.
                            bitmap = BitmapUtils.getRatioBitmap(bitmap, ratio * 0.8f, context);
                        } else {
                            try {
                                is = context.getAssets().open("weather_image_tide/sunshine.png");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            bitmap = BitmapFactory.decodeStream(is);
                            closeStream(is);
                            bitmap = BitmapUtils.getRatioBitmap(bitmap, ratio * 0.8f, context);
                        }

                        // 绘制降水量

                        float p = UnitsUtil.getInstance().retainDecimal(StringUtils.toFloat(mweatherData.getPrecipitation()[je]), 1);
                        // Rounded to one decimal for display; an empty value shows as "0mm".
                        String p1 = "";
                        if (StringUtils.isStringNull(mweatherData.getPrecipitation()[je])) {
                            p1 = "0mm";
                        } else {
                            p1 = (p + "mm");
                        }
                        Rect rect = Utility.getRect(mPaint, p1);

                        // The size is measured before this override, so a value such as "0.04" is
                        // measured as "0.0mm" and then replaced by "0mm". A value below 0.1, or
                        // one that does not parse, hides the text, but its measured height still
                        // places the icon.
                        try {
                            double pd = Double.parseDouble(mweatherData.getPrecipitation()[je]);
                            if (pd < 0.1) {
                                p1 = "0mm";
                            }
                        } catch (Exception e) {
                            p1 = "0mm";
                        }
                        float startX;
                        // Left offset in column units: the sum of the widths of columns 0 and 1.
                        float startWidth = itemWRatio[0] + itemWRatio[1];
                        if (isShowTide) {
                            startWidth = itemWRatioTide[0] + itemWRatioTide[1];
                        }

                        if (!p1.equals("0mm")) {
                            startX = (((everyW * itemWRatio[2])) - rect.width()) / 2 + (everyW * startWidth);
                            if (isShowTide) {
                                startX = (((everyW * itemWRatioTide[2])) - rect.width()) / 2 + (everyW * startWidth);
                            }
                            // The baseline sits 0.7 text heights above the row bottom, and the
                            // text is drawn 7 px higher than that.
                            float startY = everyH - (rect.height() * 0.7f) + (je * everyH);
                            if (onClickPos >= 0 && je > onClickPos) {
                                startY = everyH - (rect.height() * 0.7f) + ((je + 1) * everyH);
                            }
                            canvas.drawText(p1, startX, startY - 7, mPaint);
                        }

                        float x = (((everyW * itemWRatio[2])) - bitmap.getWidth()) / 2 + (everyW * startWidth);
                        if (isShowTide) {
                            x = (((everyW * itemWRatioTide[2])) - bitmap.getWidth()) / 2 + (everyW * startWidth);
                        }
                        // The icon is centred vertically in the part of the row above the
                        // precipitation text, which takes 1.2 text heights.
                        float y = (everyH - (rect.height() * 1.2f) - bitmap.getHeight()) / 2 + (je * everyH);
                        if (onClickPos >= 0 && je > onClickPos) {
                            y = (everyH - (rect.height() * 1.2f) - bitmap.getHeight()) / 2 + ((je + 1) * everyH);
                        }
                        canvas.drawBitmap(bitmap, x, y, tpaint);
                    }
                }
            } else if (j == 3) {
                if (isShowTide) {
                    float startX;
                    // Column 3 starts after the first three tide column widths, 0.7 + 1.2 + 0.8 =
                    // 2.7 units.
                    float startWidth = itemWRatioTide[0] + itemWRatioTide[1] + itemWRatioTide[2];
                    mPaint.setColor(getResources().getColor(R.color.weather_content_text));
                    // Each wave cell stacks period, height with unit and a direction arrow, then
                    // level and direction text; the period's position depends on locale.
                    for (int i = 0; i < mweatherData.getWave().length; i++) {
                        // 浪的周期
                        String waveperStr = StringUtils.toDouble(mweatherData.getPerpw()[i]) + "s";
                        // 浪高
                        double waveDouble = StringUtils.toDouble(mweatherData.getWave()[i]);
                        String waveStr = UnitsUtil.getInstance().getLength(waveDouble);
                        String waveUnitStr = UnitsUtil.getInstance().getHeightUnits();
                        // 浪的方向
                        String waveDirStr;

                        // 海浪等级
                        String waveRankStr = "";
                        // The level line is built only for the China or Japanese settings: the
                        // wave level's ordinal minus one, appended to the wave text and formatted
                        // into Weather_Details_Level.
                        if (LanguageUtil.getInstance().isChina() || LanguageUtil.getInstance().isJaSetting()) {
                            waveRankStr = TideWeatherUtil.getWaveStr(waveDouble);
                            int rank = TideWeatherUtil.getWaveLevel(waveDouble).ordinal() - 1;
                            waveRankStr = String.format(StringUtils.getString(R.string.Weather_Details_Level), waveRankStr + rank);
                            Rect rect1 = Utility.getRect(mPaint17, waveRankStr);
                        }

                        // Direction text comes from the primary wave direction in degrees, or the
                        // noData string when the field is empty.
                        if (!StringUtils.isStringNull(mweatherData.getDirpw()[i])) {
                            waveDirStr = TideWeatherUtil.getWindDirectionStr(StringUtils.toDouble(mweatherData.getDirpw()[i]));
                        } else {
                            waveDirStr = StringUtils.getString(R.string.noData);
                        }

                        // The arrow is the waves bitmap turned by the direction plus 180 degrees
                        // inside getRotateBitmap.
                        Bitmap bitmap = getRotateBitmap(StringUtils.toInt(mweatherData.getDirpw()[i]), bitmapWaves);

                        Rect waveperRect = Utility.getRect(mPaint17, waveperStr);
                        Rect waveStrRect = Utility.getRect(mPaint35, waveStr);
                        Rect waveUnitRect = Utility.getRect(mPaint17, waveUnitStr);
                        Rect waveDirRect = Utility.getRect(mPaint17, waveDirStr);

                        // The arrow, value and unit are centred together in column 3, then the
                        // group moves 0.1 column units to the left.
                        startX = ((everyW * itemWRatioTide[3]) - (bitmap.getWidth() + waveStrRect.width() + waveUnitRect.width())) / 2 + (everyW * startWidth) - everyW * 0.1f;
                        // The top of the block leaves room for the value line plus three small
                        // text lines, centred in the row.
                        float startY = (everyH - waveStrRect.height() - waveDirRect.height() * 3) / 2 + (everyH * i);
                        if (onClickPos >= 0 && i > onClickPos) {
                            startY += everyH;
                        }
                        // Text starts after the value and unit widths, and the arrow is drawn 1.5
                        // arrow widths to the left of this point.
                        float startX0 = startX + (waveStrRect.width() + waveUnitRect.width());
                        float drawY = startY + waveperRect.height();
                        // China and Japanese settings get the period on the top line; other
                        // locales draw it on the last line instead.
                        if (LanguageUtil.getInstance().isChina() || LanguageUtil.getInstance().isJaSetting()) {
                            drawY = startY + waveperRect.height();
                            mPaint17.setColor(0xFF5D5C5C);
                            canvas.drawText(waveperStr, startX0, drawY, mPaint17);
                        }

                        // The value baseline comes half a period line plus one value height below
                        // the top line.
                        drawY = drawY + (waveperRect.height() * 0.5f) + waveStrRect.height();
                        mPaint35.setColor(0xFF1D1D1D);
                        canvas.drawText(waveStr, startX0, drawY, mPaint35);

                        canvas.drawBitmap(bitmap, startX0 - (bitmap.getWidth() * 1.5f), drawY - bitmap.getHeight(), mPaint17);

                        // The unit is raised so it lines up with the top part of the larger value
                        // text.
                        drawY = (drawY + waveStrRect.height() - waveUnitRect.height() * 2);
                        mPaint17.setColor(0xFF1D1D1D);
                        canvas.drawText(waveUnitStr, startX0 + waveStrRect.width() + 5, drawY, mPaint17);

                        // Last line: level text at the text start in the two locales above, and
                        // direction text 1.5 × the wider of arrow and direction label to the left.
                        drawY = drawY + waveUnitRect.height() + waveperRect.height() + 3;
                        if (LanguageUtil.getInstance().isChina() || LanguageUtil.getInstance().isJaSetting()) {
                            canvas.drawText(waveRankStr, startX0, drawY, mPaint17);
                        }
                        int dw0 = bitmap.getWidth();
                        if (waveDirRect.width() > bitmap.getWidth()) {
                            dw0 = waveDirRect.width();
                        }
                        canvas.drawText(waveDirStr, startX0 - (dw0 * 1.5f), drawY, mPaint17);
                        if (!LanguageUtil.getInstance().isChina() && !LanguageUtil.getInstance().isJaSetting()) {
                            mPaint17.setColor(0xFF5D5C5C);
                            canvas.drawText(waveperStr, startX0, drawY, mPaint17);
                        }

                    }
                }
            } else if (j == 4) {
                if (isShowTide) {
                    float startX;
                    // Column 4 starts after 0.7 + 1.2 + 0.8 + 1.4 = 4.1 units.
                    float startWidth = itemWRatioTide[0] + itemWRatioTide[1] + itemWRatioTide[2] + itemWRatioTide[3];

                    // Built once per draw, so each slot has at most one tide peak to show.
                    Map<String, TidePeakPoint> selmap = getTidePointList(mweatherData.getTtime());

                    for (int je = 0; je < mweatherData.getTtime().length; je++) {
                        // 潮流
                        int pos = StringUtils.toInt(mweatherData.getTtime()[je]) * 12;
                        // The slot's hour × 12 is used as the index into the tide points, so the
                        // list must hold at least 12 points per hour up to the last slot; for
                        // example, hour 15 reads index 180. That local pos shadows the day index
                        // field inside this loop.
                        TidePoint tidePoint = tideResult.getTidePoints().get(pos);

                        Bitmap bitmap = null;
                        String drawStr = "";
                        String timeStr = "";
                        TidePeakPoint peakPointMac = null;
                        // Keys are the raw slot strings, so they match only because the map was
                        // built from the same array.
                        if (selmap.containsKey(mweatherData.getTtime()[je])) {
                            peakPointMac = selmap.get(mweatherData.getTtime()[je]);
                        }

                        // A LOW peak uses one icon and any other type uses the other; the peak's
                        // minute time is formatted by minuteToHour and shown above the icon.
                        if (peakPointMac != null) {// 有高低潮点时显示干潮/满潮图标
                            if (peakPointMac.getType().toString().equals("LOW")) {
                                bitmap = bitmapGanChao;
                            } else {
                                bitmap = bitmapManChao;
                            }
                            timeStr = UtilityDateTime.getInstance().minuteToHour(peakPointMac.getMinuts());
                            drawStr = UnitsUtil.getInstance().getHeight(peakPointMac.getHeight() + "") + UnitsUtil.getInstance().getHeightUnits();

                        } else {
                            // Without a peak, a positive speed shows the arrow as loaded; zero or
                            // a negative speed rotates it, which gives a net 90 degrees after the
                            // 180 added in getRotateBitmap. Both cases show the tide height at
                            // that point.
                            if (tidePoint.getSpeed() > 0.00) {
                                bitmap = bitmapUp;
                                drawStr = UnitsUtil.getInstance().getHeight(tidePoint.getHeight() + "") + UnitsUtil.getInstance().getHeightUnits();
                            } else {
                                bitmap = bitmapUp;
                                bitmap = getRotateBitmap(-90, bitmap);
                                drawStr = UnitsUtil.getInstance().getHeight(tidePoint.getHeight() + "") + UnitsUtil.getInstance().getHeightUnits();
                            }

                        }

                        if (bitmap != null) {
                            // Scaled by a fixed 0.8, not by the screen ratio as the other icons
                            // are.
                            bitmap = BitmapUtils.getRatioBitmap(bitmap, 0.8f, context);
                        }

                        // 潮高
                        Rect waveStrRect = Utility.getRect(mPaint17, drawStr);
                        // Every line is centred inside the 1.3-unit tide column from this left
                        // edge.
                        startX = (everyW * startWidth);
                        // The block holds the icon and one text height, centred in the row; the
                        // peak time, when present, uses this top as its baseline.
                        float startY = (everyH - waveStrRect.height() * 1 - bitmap.getHeight()) / 2 + (everyH * je);
                        if (onClickPos >= 0 && je > onClickPos) {
                            startY += everyH;
                        }
                        mPaint17.setColor(0xFF1D1D1D);

                        if (!StringUtils.isStringNull(timeStr)) {
                            Rect rect = Utility.getRect(mPaint17, timeStr);
                            float sx = startX + (((everyW * itemWRatioTide[4]) - rect.width()) / 2);
                            canvas.drawText(timeStr, sx, startY, mPaint17);
                        }
                        // The icon goes half a text height below the time baseline, and the height
                        // text goes two text heights below the icon.
                        startY = startY + (waveStrRect.height() / 2);
                        float sx = startX + (((everyW * itemWRatioTide[4]) - bitmap.getWidth()) / 2);
                        canvas.drawBitmap(bitmap, sx, startY, mPaint17);
                        startY = bitmap.getHeight() + startY + (waveStrRect.height() * 2);
                        sx = startX + (((everyW * itemWRatioTide[4]) - waveStrRect.width()) / 2);
                        canvas.drawText(drawStr, sx, startY, mPaint17);

                    }
                }
            } else if (j == 5) {
                Paint paint = Utility.makeTextPaint(getResources().getColor(R.color.weather_rect), 25);
                // Twelve wind levels spread over 1.5 column units, so each level moves the bar's
                // start by everyW × 1.5 / 12.
                float everyBgW = everyW * 1.5f / 12;
                for (int i = 0; i < mweatherData.getWindspeed().length; i++) {
                    // 画风向布局
                    // 风速等级
                    int windgustsLevel0 = TideWeatherUtil.getWindSpeed(StringUtils.toFloat(mweatherData.getWindspeed()[i])).ordinal();
                    // Despite its name, this holds the wind-speed level and picks the bar's
                    // colours.
                    int width = windgustsLevel0;
                    // 阵风
                    String wstrTmp = UnitsUtil.getInstance().getWindSpeedInt(mweatherData.getWindgusts()[i]);
                    // 风速
                    String wstrTmp0 = UnitsUtil.getInstance().getWindSpeedInt(mweatherData.getWindspeed()[i]);
                    String windLevelUnit = UnitsUtil.getInstance().getWindSpeedUnits();

                    // Fixed thickness in pixels of the gust strip along the bottom of the row.
                    int height = 8;

                    // 风向
                    String winddirectionStr;
                    // Wind direction text comes from the degree value, or the noData string when
                    // it is empty.
                    if (!StringUtils.isStringNull(mweatherData.getWinddirection()[i])) {
                        winddirectionStr = TideWeatherUtil.getWindDirectionStr(StringUtils.toFloat(mweatherData.getWinddirection()[i]));
                    } else {
                        winddirectionStr = StringUtils.getString(R.string.noData);
                    }

                    // The wind arrow is rotated by direction + 180 degrees in the same way as the
                    // wave arrows.
                    Bitmap bitmap = getRotateBitmap(StringUtils.toInt(mweatherData.getWinddirection()[i]), bitmapWind);

                    // 风力
                    String windgustsStr = "";
                    // Chinese locale: speed description plus formatted level. Other locales show
                    // the gust value as "Max" with the unit instead.
                    if (LanguageUtil.getInstance().isChina()) {
                        windgustsStr = TideWeatherUtil.getWindSpeedStr(StringUtils.toFloat(mweatherData.getWindspeed()[i]));
                        windgustsStr = windgustsStr + " " + String.format(StringUtils.getString(R.string.Weather_Details_Level), windgustsLevel0 + "");
                    } else {
                        windgustsStr = "Max " + wstrTmp + windLevelUnit;
                    }
                    // Stronger wind starts the bar further left. With everyW 154 and level 4, each
                    // step is 19.25, so the bar starts at 8 × 19.25 + 770 = 924 and runs to Width;
                    // level 12 starts at 5 × everyW.
                    float sX0 = (12 - windgustsLevel0) * everyBgW + 5 * everyW;
                    // A horizontal gradient from the level's end colour to its main colour,
                    // spanning the bar from its start to Width.
                    Shader mShader3 = new LinearGradient(sX0, (i + 1) * everyH, Width, everyH * (i + 1), new int[]{getResources().getColor(getWindColorend(width)),
                            getResources().getColor(getWindColor(width))}, new float[]{0, 1}, Shader.TileMode.REPEAT);
                    // The gradient is placed at the shifted row's Y for slots after the expanded
                    // one.
                    if (onClickPos >= 0 && i > onClickPos) {
                        mShader3 = new LinearGradient(sX0, (i + 2) * everyH, Width, everyH * (i + 2), new int[]{getResources().getColor(getWindColorend(width)),
                                getResources().getColor(getWindColor(width))}, new float[]{0, 1}, Shader.TileMode.REPEAT);
                    }
                    paint.setShader(mShader3);

                    // The bar fills the whole row height from its start to the right edge,
                    // starting 1 px above the row top.
                    RectF sunRec2 = new RectF(sX0, i * everyH - 1, Width, (i + 1) * everyH);
                    if (onClickPos >= 0 && i > onClickPos) {
                        sunRec2 = new RectF(sX0, (i + 1) * everyH - 1, Width, (i + 2) * everyH);
                    }
                    canvas.drawRoundRect(sunRec2, 0, 0, paint);


                    // 阵风等级
                    int windgustsLevel1 = TideWeatherUtil.getWindSpeed(StringUtils.toFloat(mweatherData.getWindgusts()[i])).ordinal();

                    // The gust level places a second strip, painted in one solid colour (both
                    // gradient stops are the same) along the row bottom, so its left end shows the
                    // gust level.
                    float sX1 = (12 - windgustsLevel1) * everyBgW + 5 * everyW;
                    float sY1 = (i + 1) * everyH;
                    Shader mShaderA = new LinearGradient(sX1, (i + 1) * everyH, Width, everyH * (i + 1), new int[]{getResources().getColor(getWindColor(width)),
                            getResources().getColor(getWindColor(width))}, new float[]{0, 1}, Shader.TileMode.MIRROR);
                    if (onClickPos >= 0 && i > onClickPos) {
                        mShaderA = new LinearGradient(sX1, (i + 2) * everyH, Width, everyH * (i + 2), new int[]{getResources().getColor(getWindColor(width)),
                                getResources().getColor(getWindColor(width))}, new float[]{0, 1}, Shader.TileMode.MIRROR);
                    }
                    paint.setShader(mShaderA);
                    // The strip starts 8 px left of the gust position and 8 px above the row
                    // bottom.
                    RectF sunRec = new RectF(sX1 - height, sY1 - height, Width, (i + 1) * everyH);
                    if (onClickPos >= 0 && i > onClickPos) {
                        sunRec = new RectF(sX1 - height, sY1 + everyH - height, Width, (i + 2) * everyH);
                    }
                    float bgView = sX1 - sX0;
                    Loger.i(tag, "----bgView:" + bgView);

                    canvas.drawRoundRect(sunRec, 0, 0, paint);
                    // 左侧用背景色画一条分隔
                    RectF rectjt = new RectF(sunRec2.left, sunRec.top, sunRec2.left + 4, sunRec.bottom);
                    if (i % 2 == 0) {
                        bgPaint.setColor(getResources().getColor(R.color.white));
                        canvas.drawRect(rectjt, bgPaint);
                    } else {
                        bgPaint.setColor(getResources().getColor(R.color.weather_bg));
                        canvas.drawRect(rectjt, bgPaint);
                    }
                    // 绘制风向--------------------------
                    Rect windgustsStrRect = Utility.getRect(mPaint17, "max " + wstrTmp);// 阵风
                    // Fixed samples ("999" and a two-character direction) keep the readout width
                    // the same on every row.
                    Rect waveStrRect = Utility.getRect(mPaint35, wstrTmp0);// 风速
                    Rect waveStrRectE = Utility.getRect(mPaint35, "999");// 风速
                    Rect waveUnitRect = Utility.getRect(mPaint17, windLevelUnit);// 风速单位
                    Rect windgustsRect = Utility.getRect(mPaint17, windgustsStr);// 风力
                    Rect winddirectionRect = Utility.getRect(mPaint17, "东南");// 风向
                    float packetSize = 0;
                    float packetSize0 = 0;
                    // Right-hand width is the wider of the speed value plus unit and the level
                    // text; left-hand width is the wider of the arrow and the direction sample.
                    if (waveStrRectE.width() + waveUnitRect.width() > windgustsRect.width()) {
                        packetSize = waveStrRectE.width() + waveUnitRect.width();
                    } else {
                        packetSize = windgustsRect.width();
                    }
                    if (bitmap.getWidth() > winddirectionRect.width()) {
                        packetSize0 = bitmap.getWidth();
                    } else {
                        packetSize0 = winddirectionRect.width();
                    }
                    float startX;
                    // The readout is anchored to the right edge, 0.3 column units in from Width.
                    startX = Width - (packetSize) - packetSize0 - everyW * 0.3f;
                    // The block holds the speed line plus three small lines, centred vertically in
                    // the row.
                    float startY = (everyH - waveStrRect.height() - windgustsRect.height() * 3) / 2 + (everyH * i);
                    if (onClickPos >= 0 && i > onClickPos) {
                        startY += everyH;
                    }
                    // Texts start 10 px to the right of the arrow area.
                    float startX0 = startX + packetSize0 + 10;
                    float drawY = startY + windgustsStrRect.height();

                    mPaint17.setColor(0xFF5D5C5C);
                    // Only the Chinese locale prints the gust on the top line; other locales carry
                    // it in windgustsStr instead.
                    if (LanguageUtil.getInstance().isChina()) {
                        canvas.drawText("max " + wstrTmp, startX0, drawY, mPaint17);
                    }
                    drawY = drawY + (windgustsStrRect.height() * 0.5f) + waveStrRect.height();
                    mPaint35.setColor(0xFF1D1D1D);
                    canvas.drawText(wstrTmp0, startX0, drawY, mPaint35);


                    // The direction label is centred under the wider of the arrow and its sample
                    // text.
                    float maxLeftW = winddirectionRect.width() > bitmap.getWidth() ? winddirectionRect.width() : bitmap.getWidth();
                    canvas.drawBitmap(bitmap, startX, (drawY - bitmap.getHeight()), mPaint17);

                    // The unit baseline is raised by 1.25 unit heights below the speed's bottom so
                    // it lines up with the larger value.
                    drawY = (drawY + waveStrRect.height() - waveUnitRect.height() * 1.25f);
                    mPaint17.setColor(0xFF1D1D1D);
                    canvas.drawText(windLevelUnit, startX0 + waveStrRect.width() + 10, drawY, mPaint17);

                    // The level or gust line goes one line plus 10 px lower, and the direction
                    // text shares that baseline.
                    if (LanguageUtil.getInstance().isChina()) {
                        drawY = drawY + windgustsRect.height() + 10;
                        canvas.drawText(windgustsStr, startX0, drawY, mPaint17);
                    } else {
                        drawY = drawY + windgustsRect.height() + 10;
                        canvas.drawText(windgustsStr, startX0, drawY, mPaint17);
                    }

                    Rect rectEn = Utility.getRect(mPaint17, winddirectionStr);
                    // Starts from the arrow's left edge, corrected by half the difference between
                    // arrow and sample widths, then centred in maxLeftW.
                    float sx = startX + (bitmap.getWidth() - winddirectionRect.width()) / 2;
                    canvas.drawText(winddirectionStr, sx + ((maxLeftW - rectEn.width()) / 2), drawY, mPaint17);
                }
            }
        }
        /*以下是 海水数据绘制*/
        if (onClickPos >= 0) {
            // Detail panel for the expanded slot, drawn in screen row i + 1. The left 2 column
            // units show the combined wave; the right part has three lines (wind waves, swell 1,
            // swell 2) with columns for label, direction, period and height.
            int i = onClickPos;
            String waveUnitStr = UnitsUtil.getInstance().getHeightUnits();

            String wvhgt;
            String swell1;
            String swell2;
            String combined;
            String swdir1;
            String swdir2;
            wvhgt = nodata;
            swell1 = nodata;
            swell2 = nodata;
            combined = nodata;
            swdir1 = nodata;
            swdir2 = nodata;

            // The combined period, height and direction are shown as they come, with no "0" or
            // empty check.
            String wvperCombined = mweatherData.getPerpw()[i];
            String wvhgtCombined = UnitsUtil.getInstance().getLength(StringUtils.toDouble(mweatherData.getWave()[i]));
            String wvdirCombined = mweatherData.getDirpw()[i];    //海浪平均方向

            // These optional arrays are null when initData found the source field empty, hence the
            // null checks before each read.
            String wvdir = mweatherData.getWvdir() != null ? mweatherData.getWvdir()[i] : nodata;   //风浪方向
            String wvper = mweatherData.getWvper() != null ? mweatherData.getWvper()[i] : ""; //风浪周期
            // A period that is empty or "0" shows the whole component as "-". Height and direction
            // are read only when the period is valid; otherwise the wind-wave direction is also
            // reset to "-".
            if (StringUtils.isStringNull(wvper) || wvper.equals("0")) {
                wvper = nodata;
                wvdir = nodata;
            } else {
                // Period and height are turned back into text from a Java double, so a value such
                // as "8" prints as "8.0".
                wvper = (StringUtils.toDouble(wvper)) + "";
                Loger.i(tag, "--------风浪高度:" + (mweatherData.getWvhgt() != null ? mweatherData.getWvhgt()[i] : nodata));
                // Wind-wave height is converted to the display length unit only when present, and
                // otherwise stays "-".
                if (mweatherData.getWvhgt() != null && !StringUtils.isStringNull(mweatherData.getWvhgt()[i])) {        //风浪高度
                    wvhgt = UnitsUtil.getInstance().getLength(StringUtils.toDouble(mweatherData.getWvhgt()[i]));
                    wvhgt = (StringUtils.toDouble(wvhgt)) + "";
                }
                wvdir = mweatherData.getWvdir() != null ? mweatherData.getWvdir()[i] : nodata;
            }

            // Swell 1 follows the same rule as the wind waves: an empty or "0" period leaves
            // period, height and direction all at "-".
            String swper1 = mweatherData.getSwper1() != null ? mweatherData.getSwper1()[i] : ""; //第一波周期
            if (StringUtils.isStringNull(swper1) || swper1.equals("0")) {
                swper1 = nodata;
            } else {
                swper1 = (StringUtils.toDouble(swper1)) + "";
                if (mweatherData.getSwell1() != null && !StringUtils.isStringNull(mweatherData.getSwell1()[i])) {   //第一波高度
                    swell1 = UnitsUtil.getInstance().getLength(StringUtils.toDouble(mweatherData.getSwell1()[i]));
                    swell1 = (StringUtils.toDouble(swell1)) + "";
                }
                swdir1 = mweatherData.getSwdir1() != null ? mweatherData.getSwdir1()[i] : nodata;
            }

            // Swell 2 follows the same rule, from its own three arrays.
            String swper2 = mweatherData.getSwper2() != null ? mweatherData.getSwper2()[i] : ""; //第二波周期
            if (StringUtils.isStringNull(swper2) || swper2.equals("0")) {
                swper2 = nodata;
            } else {
                swper2 = (StringUtils.toDouble(swper2)) + "";
                if (mweatherData.getSwell2() != null && !StringUtils.isStringNull(mweatherData.getSwell2()[i])) {   //第二波高度
                    swell2 = UnitsUtil.getInstance().getLength(StringUtils.toDouble(mweatherData.getSwell2()[i]));
                    swell2 = (StringUtils.toDouble(swell2)) + "";
                }
                swdir2 = mweatherData.getSwdir2() != null ? mweatherData.getSwdir2()[i] : nodata;
            }

            // Three parallel lists, index 0 wind waves, 1 swell 1, 2 swell 2; this order must
            // match the label list built below.
            List<String> wvhgts = new ArrayList<>();
            wvhgts.add(wvhgt);
            wvhgts.add(swell1);
            wvhgts.add(swell2);
            List<String> swperS = new ArrayList<>();
            swperS.add(wvper);
            swperS.add(swper1);
            swperS.add(swper2);
            List<String> swdirS = new ArrayList<>();
            swdirS.add(wvdir);
            swdirS.add(swdir1);
            swdirS.add(swdir2);

            // The "999" sample fixes the width of the height box so it does not change with the
            // value.
            Rect rect8 = Utility.getRect(mPaint30, "999");
            Rect rect9 = Utility.getRect(mPaint17, waveUnitStr);// 单位
            Rect rect10 = Utility.getRect(mPaint17, wvperCombined + "s");// 周期
            Rect rect11 = Utility.getRect(mPaint17, wvdirCombined + "°");// 方向

            float sX2;
            float packetSize0;
            // The box is the sample width plus 1.75 unit widths, centred in the left 2 column
            // units.
            packetSize0 = rect8.width() + rect9.width() * 1.75f;
            sX2 = (everyW * 2 - packetSize0) / 2.0f;//相对于第一个

            // The left block is three period-line heights plus one value height, centred
            // vertically in the panel row.
            float boxH = rect10.height() * 3 + rect8.height();// 周期值栏 + 高度值栏 + 风向值栏
            float boxTop = (everyH - boxH) / 2 + (i + 1) * everyH;// 浪中心一整块 高度

            // One paint serves two uses: grey for divider lines, then a fill colour for the height
            // box.
            Paint tempPaint = Utility.makeTextPaint(0xFF00DDFC, 10);

            tempPaint.setColor(0xFFDFDFDF);
            // Lines at the top and bottom of the panel row, and a vertical divider at 2 column
            // units inset 10 px at each end.
            canvas.drawLine(0, (i + 1) * everyH, Width, (i + 1) * everyH, tempPaint);
            canvas.drawLine(0, (i + 2) * everyH, Width, (i + 2) * everyH, tempPaint);

            canvas.drawLine(everyW * 2, (i + 1) * everyH + 10, everyW * 2, (i + 2) * everyH - 10, tempPaint);
            //拼水平线
            float av = everyH / 3.0f;

            // Two horizontal lines split the right part into thirds of av each, starting 20 px
            // right of the divider.
            float yy = (i + 1) * everyH + av;
            canvas.drawLine(everyW * 2 + 20, yy, Width, yy, tempPaint);
            yy = (i + 1) * everyH + 2 * av;
            canvas.drawLine(everyW * 2 + 20, yy, Width, yy, tempPaint);

            tempPaint.setColor(0xFF00DDFC);
            float sY0 = boxTop;
            // The combined period is centred over the box.
            float sX0 = (everyW * 2 - rect10.width()) / 2.0f;
            mPaint17.setColor(0xFF5D5C5C);
            canvas.drawText(wvperCombined + "s", sX0, sY0 + rect8.height() / 2, mPaint17);
            sY0 = sY0 + rect10.height();
            RectF recti = new RectF(sX2, sY0, sX2 + packetSize0, sY0 + rect8.height() + rect9.height());
            canvas.drawRoundRect(recti, 5, 5, tempPaint);
            // A real height is drawn left-aligned in the box with its unit; "-" is centred alone
            // without a unit.
            if (!wvhgtCombined.equals(nodata)) {
                float dY = sY0 + rect8.height() + (rect9.height() * 0.5f);
                mPaint30.setColor(0xFF1D1D1D);
                canvas.drawText(wvhgtCombined, recti.left + (rect9.width() * 0.25f), dY, mPaint30);
                mPaint17.setColor(0xFF1D1D1D);
                canvas.drawText(waveUnitStr, recti.left + rect8.width() + (rect9.width() * 0.5f), sY0 + rect8.height() + (rect9.height() * 0.5f), mPaint17);
            } else {
                Rect rect888 = Utility.getRect(mPaint30, wvhgtCombined);
                float dX = (recti.right - recti.left - rect888.width()) / 2.0f + recti.left;
                canvas.drawText(wvhgtCombined, dX, sY0 + rect8.height() + (rect9.height() * 0.5f), mPaint30);

            }
            // The combined direction arrow is scaled to 0.6 of the screen ratio and centred
            // together with its degree text under the box.
            Bitmap bitmap = getRotateBitmap(StringUtils.toInt(mweatherData.getDirpw()[i]), bitmapWaves);
            bitmap = BitmapUtils.getRatioBitmap(bitmap, ratio * 0.6f, context);
            sX0 = (everyW * 2 - bitmap.getWidth() - rect11.width()) / 2.0f;
            float sY1 = recti.bottom + 5;
            canvas.drawBitmap(bitmap, sX0, sY1, tempPaint);
            mPaint17.setColor(0xFF5D5C5C);
            sY0 = recti.bottom + bitmap.getHeight() - rect11.height() / 2 + 5;
            canvas.drawText(wvdirCombined + "°", sX0 + bitmap.getWidth() + 5, sY0, mPaint17);

            // These labels fill the first right-hand column in the same order as the three value
            // lists.
            List<String> onerank = new ArrayList<>();
            onerank.add(StringUtils.getString(R.string.Weather_Details_Waves));
            onerank.add(StringUtils.getString(R.string.Weather_Tide_Swell1));
            onerank.add(StringUtils.getString(R.string.Weather_Tide_Swell2));
            mPaint22.setColor(0xFF7D7D7D);
            // Each label is centred in a one-unit column and vertically inside its third of the
            // row.
            for (int j = 0; j < 3; j++) {
                String onep = onerank.get(j);
                Rect rect = Utility.getRect(mPaint22, onep);
                sX0 = (everyW * 2) + (everyW - rect.width()) / 2;
                sY0 = (i + 1) * everyH + j * av + ((av - rect.height()) / 2) + rect.height();
                canvas.drawText(onep, sX0, sY0, mPaint22);
            }

            for (int j = 0; j < 3; j++) {
                String swdir = swdirS.get(j);
                // A missing direction is drawn as "-"; otherwise a rotated arrow, the degrees and
                // the compass text from getDirectionEN share one line.
                if (swdir.equals(nodata)) {
                    Rect rect = Utility.getRect(mPaint22, swdir);
                    sX0 = (everyW * 3) + (everyW - rect.width()) / 2;
                    sY0 = (i + 1) * everyH + j * av + (av - rect.height()) / 2 + rect.height();
                    canvas.drawText(swdir, sX0, sY0, mPaint22);
                } else {
                    Bitmap bitmap2 = getRotateBitmap(StringUtils.toInt(swdir), bitmapWaves);
                    bitmap2 = BitmapUtils.getRatioBitmap(bitmap2, ratio * 0.6f, context);
                    String swdirEn = TideWeatherUtil.getDirectionEN(StringUtils.toDouble(swdir));
                    String swdirStr = swdirS.get(j) + "°";
                    // Widths come from fixed samples so the arrow, degrees and compass text line
                    // up across the three lines whatever the values.
                    Rect swdirENRect = Utility.getRect(mPaint22, "NE");
                    Rect swdirStrRect = Utility.getRect(mPaint22, "555°");
                    // The group sits in the direction column (units 3 to 4), moved 20 px and one
                    // arrow width further left.
                    sX0 = everyW - (swdirENRect.width() + swdirStrRect.width() + bitmap2.getWidth()) / 2 + (everyW * 3) - 20 - bitmap2.getWidth();
                    // The arrow is centred vertically in its third of the row; the texts use their
                    // own heights.
                    sY0 = (i + 1) * everyH + j * av + (av - bitmap2.getHeight()) / 2;
                    canvas.drawBitmap(bitmap2, sX0, sY0, mPaint22);

                    sX0 = sX0 + bitmap2.getWidth() + 5;
                    sY0 = (i + 1) * everyH + j * av + (av - swdirStrRect.height()) / 2 + swdirStrRect.height();
                    canvas.drawText(swdirStr, sX0, sY0, mPaint22);
                    sX0 = sX0 + swdirStrRect.width() + 5;
                    sY0 = (i + 1) * everyH + j * av + (av - swdirENRect.height()) / 2 + swdirStrRect.height();
                    canvas.drawText(swdirEn, sX0, sY0, mPaint22);
                    bitmap2.recycle();
                }

                String swper;
                // The "s" suffix is added only to real periods, so "-" stays bare.
                if (swperS.get(j).equals(nodata)) {
                    swper = nodata;
                } else {
                    swper = swperS.get(j) + "s";
                }
                Rect rect = Utility.getRect(mPaint22, swper);
                sX0 = (everyW * 4) + (everyW - rect.width()) / 2;
                sY0 = (i + 1) * everyH + j * av + ((av - rect.height()) / 2) + rect.height();
                canvas.drawText(swper, sX0, sY0, mPaint22);

                String wvhgtStr = wvhgts.get(j);
                // The unit is added only to real heights, so "-" stays bare.
                if (!wvhgtStr.equals(nodata)) {
                    wvhgtStr = wvhgts.get(j) + waveUnitStr;
                }
                rect = Utility.getRect(mPaint22, wvhgtStr);
                // Heights are centred in the last 2 units, from 5 to 7.
                sX0 = (everyW * 5) + (everyW * 2 - rect.width()) / 2;
                sY0 = (i + 1) * everyH + j * av + ((av - rect.height()) / 2) + rect.height();
                canvas.drawText(wvhgtStr, sX0, sY0, mPaint22);
            }
        }
    }

    /**
     * 判断当前时间在该时段的位置：0 不在范围，1 前半段（或第一条之前），2 后半段
     */
    private int getIsPos(String startH, String endH, int pos) {
        // Slot hours are turned into minutes of the day and compared with the device's current
        // time. With slots at 3 and 6, 04:30 gives 90 minutes on each side, so a tie gives 1;
        // 05:00 gives 120 against 60, which gives 2.
        int startN = StringUtils.toInt(startH) * 60;
        int endN = StringUtils.toInt(endH) * 60;
        Calendar c = Calendar.getInstance();
        int nowH = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int state = 1;
        Loger.i(tag, pos + "getIsPos--startTime:" + startN + "--endTime:" + endN + " nowTime:" + nowH);
        // Both differences are zero or more only when the time lies within the span, ends
        // included.
        int st1 = nowH - startN;
        int ed1 = endN - nowH;
        if (st1 >= 0 && ed1 >= 0) {
            if (st1 > ed1) {// 在中间之后
                state = 2;
                Loger.i(tag, "----在中间--2--");
            } else {
                state = 1;
                Loger.i(tag, "----在中间--1--");
            }
        } else {
            // A time before the first slot still marks the first row; a time before any later
            // slot, or after a span, gives 0.
            if (nowH < startN && pos == 0) {
                state = 1;
                Loger.i(tag, "----第一条----");
            } else {
                state = 0;
                Loger.i(tag, "----不在范围----");
            }
        }

        return state;
    }

    /**
     * For each tide peak, the slot whose hour in minutes is nearest to the peak's minute is found.
     * For slots 0, 3 and 6 and a peak at 280 minutes the distances are 280, 100 and 80, so "6" is
     * chosen. If two peaks land on the same slot, the later one in peakPoints replaces the
     * earlier.
     */
    private Map<String, TidePeakPoint> getTidePointList(String[] ttime) {
        Map<String, TidePeakPoint> selmap = new HashMap<>();
        for (TidePeakPoint peakPoint : tideResult.peakPoints) {
            int time = peakPoint.getMinuts();
            // Starts above any distance within one day (1440 minutes), so the first slot always
            // counts as a closer match.
            int chazhi = 99999;
            String timeS = null;
            TidePeakPoint sel = null;
            for (int i = 0; i < ttime.length; i++) {
                int time2 = StringUtils.toInt(ttime[i]) * 60;
                // The strict comparison keeps the earlier slot when two slots are equally near.
                if (chazhi > Math.abs(time2 - time)) {
                    timeS = ttime[i];
                    sel = peakPoint;
                    chazhi = Math.abs(time2 - time);
                }
            }
            // Empty for a day with no slots, since nothing is selected and nothing is stored.
            if (sel != null) {
                selmap.put(timeS, sel);
            }
        }
        return selmap;
    }

    /**
     * Looks up the colour named "new_weather_wind" plus the level by resource name for levels 0 to
     * 12; any other level falls back to level 0.
     */
    private int getWindColor(int wind) {
        int id;
        id = R.color.new_weather_wind0;
        if (wind >= 0 && wind <= 12) {
            String str = "new_weather_wind" + wind;
            id = Utility.getIdFromString(context, str, "color");
        }
        return id;
    }
    /**
     * Same lookup using the "new_weather_a_wind" names, which give the start colour of the
     * wind-bar gradient.
     */
    private int getWindColorend(int wind) {
        int id;
        id = R.color.new_weather_a_wind0;
        if (wind >= 0 && wind <= 12) {
            String str = "new_weather_a_wind" + wind;
            id = Utility.getIdFromString(context, str, "color");
        }
        return id;
    }

    private int dstrToint(String num) {
        // rint rounds halves to the even integer: "2.5" gives 2 and "3.5" gives 4.
        double numDouble = StringUtils.toDouble(num);
        return (int) Math.rint(numDouble);
    }

    /**
     * Accepts null, since an asset open that fails leaves the stream unset; a failing close is
     * only printed.
     */
    private void closeStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Must run after initData and ratio: row height uses the slot count, and text sizes use the
     * screen ratio. It loads the four tide and wave bitmaps once for reuse in every draw.
     */
    private void init() {
        bitmapGanChao = new BitmapUtils().getBitMap(R.drawable.tide_ganchao, context);
        bitmapManChao = new BitmapUtils().getBitMap(R.drawable.tide_manchao, context);
        bitmapUp = new BitmapUtils().getBitMap(R.drawable.tide_draw_up, context);
        bitmapWaves = new BitmapUtils().getBitMap(R.drawable.waves, context);
        // 得到屏幕的宽高数据
        everyW = Width / 7.0f;
        // Uses the same rule as onDraw, so the first layout already leaves room for an expanded
        // row.
        everyH = canvasH / (mweatherData.getAirpressure().length);
        if (data.getOnCliclParentPos() == pos) {
            everyH = canvasH / (mweatherData.getAirpressure().length + 1);// 多一行数据
        }
        // 天气降水
        tpaint = Utility.makeTextPaint(0xff333333, 14);
        // MB
        xPaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 20);
        mPaint = Utility
                .makeTextPaint(getResources().getColor(R.color.weather_content_text), 12);
        mPaint17 = Utility
                .makeTextPaint(getResources().getColor(R.color.weather_content_text), 14);
        mPaint22 = Utility
                .makeTextPaint(getResources().getColor(R.color.weather_content_text), 17);
        mPaint35 = Utility
                .makeTextPaint(getResources().getColor(R.color.weather_content_text), 22);
        mPaint30 = Utility
                .makeTextPaint(getResources().getColor(R.color.weather_content_text), 20);
        ktsPaint = Utility
                .makeTextPaint(getResources().getColor(R.color.weather_content_text), 14);
        bgPaint = Utility
                .makeTextPaint(getResources().getColor(R.color.weather_content_text), 20);


        // Each paint is created at a nominal size and then resized by Utility.textSize from the
        // same "00h" sample and the screen ratio.
        tpaint.setTextSize(Utility.textSize(tpaint, "00h", ratio, true));
        xPaint.setTextSize(Utility.textSize(xPaint, "00h", ratio, true));
        mPaint.setTextSize(Utility.textSize(mPaint, "00h", ratio, true));
        ktsPaint.setTextSize(Utility.textSize(ktsPaint, "00h", ratio,
                true));
        mPaint17.setTextSize(Utility.textSize(mPaint17, "00h", ratio, true));
        mPaint35.setTextSize(Utility.textSize(mPaint35, "00h", ratio, true));
        mPaint22.setTextSize(Utility.textSize(mPaint22, "00h", ratio, true));
        mPaint30.setTextSize(Utility.textSize(mPaint30, "00h", ratio, true));
    }

    /**
     * 数据转换
     *
     * @param index
     * @return WeatherData
     */
    public WeatherData initData(int index) {
        // Every WeatherInfo field is a comma-separated list with one value per slot. split drops
        // trailing empty values, so an array can come out shorter than the time list when its last
        // entries are empty.
        WeatherInfo weathInfos = data.getWeatherinfos().get(
                index);
        WeatherData mweatherData = new WeatherData();
        // The main fields are split unconditionally, so each must be non-null in the WeatherInfo.
        mweatherData.setTtime(weathInfos.getTtime().split(","));
        mweatherData.setWinddirection(weathInfos.getWinddirection().split(","));
        mweatherData.setWindspeed(weathInfos.getWindspeed().split(","));
        mweatherData.setWindgusts(weathInfos.getWindgusts().split(","));
        mweatherData.setPrecipitation(weathInfos.getPrecipitation().split(","));
        mweatherData.setAirpressure(weathInfos.getAirpressure().split(","));
        mweatherData.setAirtemperature(weathInfos.getAirtemperature().split(
                ","));
        mweatherData.setHumidity(weathInfos.getHumidity().split(","));
        mweatherData.setTcloudcover(weathInfos.getTcloudcover().split(","));
        mweatherData.setLcloudcover(weathInfos.getLcloudcover().split(","));
        mweatherData.setMcloudcover(weathInfos.getMcloudcover().split(","));
        mweatherData.setHcloudcover(weathInfos.getHcloudcover().split(","));
        mweatherData.setDirpw(weathInfos.getDirpw().split(","));
        mweatherData.setPerpw(weathInfos.getPerpw().split(","));
        mweatherData.setWave(weathInfos.getWave().split(","));
        mweatherData.setSnow(weathInfos.getSnow().split(","));

        // The wind-wave and swell fields are optional: when empty their arrays stay null, and the
        // detail panel checks for that before reading them.
        if (!StringUtils.isStringNull(weathInfos.getWvhgt())) {
            mweatherData.setWvhgt(weathInfos.getWvhgt().split(","));
        }
        if (!StringUtils.isStringNull(weathInfos.getWvdir())) {
            mweatherData.setWvdir(weathInfos.getWvdir().split(","));
        }
        if (!StringUtils.isStringNull(weathInfos.getWvper())) {
            mweatherData.setWvper(weathInfos.getWvper().split(","));
        }

        if (!StringUtils.isStringNull(weathInfos.getSwdir1())) {
            mweatherData.setSwdir1(weathInfos.getSwdir1().split(","));
        }
        if (!StringUtils.isStringNull(weathInfos.getSwell1())) {
            mweatherData.setSwell1(weathInfos.getSwell1().split(","));
        }
        if (!StringUtils.isStringNull(weathInfos.getSwper1())) {
            mweatherData.setSwper1(weathInfos.getSwper1().split(","));
        }

        if (!StringUtils.isStringNull(weathInfos.getSwdir2())) {
            mweatherData.setSwdir2(weathInfos.getSwdir2().split(","));
        }
        if (!StringUtils.isStringNull(weathInfos.getSwell2())) {
            mweatherData.setSwell2(weathInfos.getSwell2().split(","));
        }
        if (!StringUtils.isStringNull(weathInfos.getSwper2())) {
            mweatherData.setSwper2(weathInfos.getSwper2().split(","));
        }

        mweatherData.setSst(weathInfos.getSst().split(","));
        return mweatherData;
    }

    /**
     * 新气温颜色显示
     *
     * @param temperature
     */
    private int getTemperatureColor(int temperature) {
        // Maps a whole-degree temperature to a colour bucket; for example -7 gives weather_new_5,
        // 0 gives weather_new5, 30 gives weather_new30, and 36 gives weather_new37.
        int rectColor;
        // Below zero, the first bound the value reaches, from -50 upward, wins.
        if (temperature < 0) {
            int minusTemperature = temperature;
            if (minusTemperature <= -50) {
                rectColor = R.color.weather_new_50;
            } else if (minusTemperature <= -40) {
                rectColor = R.color.weather_new_40;
            } else if (minusTemperature <= -30) {
                rectColor = R.color.weather_new_30;
            } else if (minusTemperature <= -20) {
                rectColor = R.color.weather_new_20;
            } else if (minusTemperature <= -10) {
                rectColor = R.color.weather_new_10;
            } else if (minusTemperature <= -5) {
                rectColor = R.color.weather_new_5;
            } else {
                rectColor = R.color.weather_new_0;
            }
        } else {
            // Zero and above use strict lower bounds from 45 down, and anything of 5 or below ends
            // in the lowest bucket.
            int c = temperature;
            if (c > 45) {
                rectColor = R.color.weather_new60;
            } else if (c > 40) {
                rectColor = R.color.weather_new45;
            } else if (c > 37) {
                rectColor = R.color.weather_new40;
            } else if (c > 35) {
                rectColor = R.color.weather_new37;
            } else if (c > 30) {
                rectColor = R.color.weather_new35;
            } else if (c > 25) {
                rectColor = R.color.weather_new30;
            } else if (c > 15) {
                rectColor = R.color.weather_new25;
            } else if (c > 5) {
                rectColor = R.color.weather_new15;
            } else {
                rectColor = R.color.weather_new5;
            }
        }
        return rectColor;
    }

    /**
     * Rotates a copy of the given bitmap by the angle plus 180 degrees, with filtering on; a
     * direction of 90 ends up turned by 270. A rotation that is not a right angle gives a larger
     * bounding bitmap.
     */
    private Bitmap getRotateBitmap(int rote, Bitmap drawable) {
        Matrix matrix = new Matrix();
        int drawRote;
        drawRote = rote+180;

        // preRotate turns around the bitmap's origin; createBitmap then fits the rotated result
        // into a new bitmap.
        matrix.preRotate(drawRote);
        // 生成新的 Bitmap
        return Bitmap.createBitmap(drawable, 0, 0, drawable.getWidth(),
                drawable.getHeight(), matrix, true);
    }

    /**
     * Ratio
     *
     * @return
     */
    private float ratio() {
        // Screens taller than 960 and wider than 540, or 480 or less tall, scale by Width / 540,
        // so 1080 wide gives 2.0 and 320 wide gives about 0.593.
        if (Height > 960 && Width > 540) {
            return Width / 540.0f;
        } else if (Height <= 480) {
            return Width / 540.0f;
        } else {
            // Every other size, such as 540 × 960 or 720 × 800, keeps a ratio of 1.
            return 1.0f;
        }
    }
}
