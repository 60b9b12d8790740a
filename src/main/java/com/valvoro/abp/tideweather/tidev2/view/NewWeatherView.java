/*
 * Draws one forecast day as a table of time-slot rows on a canvas. The columns are time,
 * temperature with humidity and pressure, and weather icon with rain. When the shared data has a
 * fishing spot whose isTrue holds, wave and tide columns are added, and a wind bar always covers
 * the right part of each row. The constructor splits the day's comma-separated series into a
 * WeatherData, loads bitmaps and paints, and computes tide and sun and moon data. onDraw sizes the
 * rows and calls drawCount, which paints column by column; the temperature column stores three
 * text baselines per row in top, bottom and bottom2 for the later columns. A tap toggles one
 * expanded detail row under a slot, tracked in onClickPos and in the shared WeatherViewData.
 */
package com.valvoro.abp.tideweather.tidev2.view;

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
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.bitmap.BitmapUtils;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.system.DensityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance shows the day at index pos of the shared WeatherViewData and writes its
 * expanded-row state back into that object.
 */
public class NewWeatherView extends View {
    private String tag = "NewWeatherView";
    private Context context;
    /**
     * Holds the day list and the expanded-row pair (OnCliclParentPos for the day, OnCliclPos for
     * the slot), which the constructor, onDraw and onTouchEvent all read or write; a parent value
     * of -10 is written when a row is collapsed.
     */
    private WeatherViewData data;
    /**
     * Per-slot arrays split from the day's strings by initData; the ttime length decides how many
     * time and tide rows are drawn, while the airpressure length decides the row height.
     */
    WeatherData mweatherData;
    /**
     * Stays null when the fishing spot is null, and the icon column then falls back to the daily
     * icon choice.
     */
    SunMoonTime sunMoonTime;
    boolean isShowTide;
    /**
     * Set only when tides are shown at construction; the tide column reads its tide points and
     * peak points.
     */
    TideResult tideResult;
    private int pos;

    /**
     * Total height the rows must fill, given by the caller.
     */
    private float canvasH;
    /**
     * Row height: canvasH divided by the number of slots, or by one more when this day holds the
     * expanded detail row. Example: canvasH 800 with 8 slots gives 100, or about 88.9 with the
     * extra row.
     */
    private float everyH;
    /**
     * One seventh of the screen width; every column width is a multiple of it.
     */
    private float everyW;
    /**
     * Screen-size scale from ratio(), applied to text sizes and to icon bitmaps.
     */
    private float ratio;
    /**
     * Screen height and width from display metrics, not the view's measured size; Width serves as
     * the right edge of rows and bars.
     */
    private int Height;
    private int Width;
    BitmapUtils bitmapUtils = new BitmapUtils();
    private Paint tpaint;
    private Paint bgPaint;
    private Paint xPaint;
    private Paint mPaint;
    private Paint ktsPaint;
    private Paint mPaint17;  //12
    private Paint mPaint22;//17
    private Paint mPaint30;//20
    private Paint mPaint35;//24
    /**
     * Pixels per dp, used for the small gaps in the stacked text.
     */
    private int dp1;

    /** 比例tab*/
    final float[] itemWRatioTide = new float[]{0.6f,1.4f,1.1f,1.1f,1.3f,1.5f};
    /**
     * Column widths in units of everyW without tides: time, then three equal columns, 0.7 + 3 ×
     * 2.1 = 7.0, exactly Width. The tide table above also sums to 7.0 (0.6 + 1.4 + 1.1 + 1.1 + 1.3
     * + 1.5), so in both layouts a column's left edge is everyW times the sum of the ratios before
     * it.
     */
    final float[] itemWRatio = new float[]{0.7f,2.1f,2.1f,2.1f};
    /**
     * Placeholder for absent wave or swell values in the expanded row; the detail loop compares
     * against "-" literally, so both must stay equal.
     */
    String nodata = "-";

    private boolean isEn;
    /**
     * The day string at pos must have the form year-month-day with numeric parts, since it is
     * split on '-' and each part parsed as an int; otherwise a NumberFormatException or index
     * error is thrown.
     */
    public NewWeatherView(Context context, WeatherViewData weatherViewData, int pos, float canvasH, Bitmap bitMapXiangXia) {
        super(context);
        this.context = context;
        this.data = weatherViewData;
        this.pos = pos;  //第几条数据
        this.canvasH = canvasH;
        this.bitmapWind = bitMapXiangXia;
        isShowTide = false;
        // Restores the expanded slot only if this day is recorded as the expanded one in the
        // shared data; otherwise onClickPos stays -1.
        if(pos == data.getOnCliclParentPos()){
            onClickPos = data.getOnCliclPos();
        }

        String tday = data.getWeatherinfos().get(pos).getTday();
        // Plain string equality with today's date marks this as the current day, which enables the
        // now marker and the auto-expand in onDraw.
        if(tday.equals(UtilityDateTime.getInstance().getDate())){
            isNowDay = true;
        }


        DisplayMetrics metric =  getResources().getDisplayMetrics();
        Height = metric.heightPixels;
        Width = metric.widthPixels;
        // ratio() reads Height and Width, so it has to follow their assignment.
        ratio = ratio();

        isEn = !(LanguageUtil.getInstance().isChineseCalendar());

        // Must precede init(), which divides canvasH by the length of the airpressure series built
        // here.
        mweatherData = initData(pos);

        // Tide columns and tide data need a non-null fishing spot whose isTrue holds; onDraw
        // repeats the same test on every frame.
        if(weatherViewData.getFishingSpots() != null && weatherViewData.getFishingSpots().isTrue()){
            isShowTide = true; //有潮汐信息则显示潮汐
            TideUtil util = new TideUtil(null);
            // TideUtil is built with a null argument and asked for the tide result of this date at
            // this spot.
            tideResult = util.getResult(tday, weatherViewData.getFishingSpots());

            Log.i(tag, "isShowTide-----:" + weatherViewData.getFishingSpots().toString());
        }else{
            isShowTide = false;
        }

        init();

        Loger.i(tag, isShowTide + "-----data.getMenuDays()[section]:" + tday);
        String[] split = data.getWeatherinfos().get(pos).getTday().split("-");
        int y = Integer.parseInt(split[0]);
        int m = Integer.parseInt(split[1]);
        int d = Integer.parseInt(split[2]);
        // Sun and moon times need a position: the geohash is used, or the latlng string when the
        // geohash is null, and either is passed to Geohash.decode.
        if(weatherViewData.getFishingSpots() != null){
        String geohash = weatherViewData.getFishingSpots().getGeohash();
        if(geohash == null){
            geohash = weatherViewData.getFishingSpots().getLatlng();
        }
        double[] latlng = Geohash.decode(geohash);
        Log.i(tag, "Geohash-----:" + geohash);
        // The decoded pair is passed with index 1 first and index 0 second, together with the
        // device time zone from Utility.
        sunMoonTime = SunMoonTime.getSunMoonTime(latlng[1], latlng[0], y, m, d, Utility.getTimeZoneD());
        }
    }

    /**
     * Closes an asset stream, ignoring a null one and printing any IOException instead of
     * throwing, so drawing goes on after a failed close.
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (data.getFishingSpots() != null && data.getFishingSpots().isTrue()) {
            isShowTide = true; //有潮汐信息则显示潮汐
            Loger.i(tag, "##########---isShowTide：" + data.getFishingSpots().toString());
        }else{
            isShowTide = false;
        }
        Loger.i(tag,"#########---isShowTide："+isShowTide);

        // Counts one extra row when this day owns the expanded detail row; this mirrors init, so a
        // change in the shared data written by another view is picked up on the next frame.
        everyH = canvasH/mweatherData.getAirpressure().length;
        if(data.getOnCliclParentPos() == pos){
            everyH = canvasH/(mweatherData.getAirpressure().length+1);
        }else if(onClickPos >= 0){
            // Another day holds the expanded row now. -100 (collapsed here) is kept, so the
            // auto-expand below does not reopen a row the user just closed.
            onClickPos = -1;
        }

        // drawCount sets nowHours on today's view, so the auto-expand test below must come after
        // it.
        drawCount(canvas);

        // Auto-expands the current slot only for today's view with tides, when onClickPos is
        // exactly -1 and the shared data records no expanded day or slot. The new state is written
        // to the shared data and a redraw is requested, which then uses the taller row count.
        if (onClickPos == -1 &&  isShowTide && isNowDay && data.getOnCliclParentPos() < 0 && data.getOnCliclPos() < 0){
            onClickPos = nowHours;
            data.setOnCliclParentPos(pos);
            data.setOnCliclPos(onClickPos);
            invalidate();
        }
    }
    /**
     * Touch start point, used to tell a tap from a vertical drag.
     */
    private float beforeX, beforeY, afterX, afterY;

    /**
     * True from ACTION_DOWN until a drag over 10 px, a cancel, or ACTION_UP.
     */
    private boolean onClick = false;
    int onClickPos = -1;//点开的item
    int tempClickPos = -100;//当前点击的item
    /**
     * Height in pixels of the white separator at the bottom of each row, also subtracted from the
     * wind bar bottoms.
     */
    private int lineH = 2;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        
        switch (event.getAction()) {
        //手指按下屏幕
            case MotionEvent.ACTION_DOWN: 
                beforeX = event.getX();
                beforeY = event.getY();
                onClick = true;
                Loger.i(tag,"--------ACTION_DOWN-----beforeY:"+beforeY);
                // Screen row under the finger; since the detail row takes one screen row, it is
                // mapped back to a slot index below. Example: with slot 3 expanded, everyH 100 and
                // a tap at y 520, the screen row is 5, which is neither 3 nor the detail row 4, so
                // the slot is 4.
                tempClickPos = (int)(beforeY / everyH);
                Loger.i(tag,"点击===item:"+tempClickPos);

                // Tapping the open slot gives -100, which ACTION_UP turns into a collapse of this
                // day.
                if(onClickPos >= 0 && tempClickPos == onClickPos){ //点击已展开的项则关闭展开
                    tempClickPos = -100;
                    Loger.i(tag,"关闭点击的展开项目");
                }else if(onClickPos >= 0 && tempClickPos == onClickPos+1){ //点击展开的子项，保持当前展开项
                    tempClickPos = onClickPos;
                    Loger.i(tag,"点击===子item:"+onClickPos);
                }else if(onClickPos >= 0 && tempClickPos > onClickPos){ //点击展开项下方的项，减去展开的一行
                    tempClickPos = tempClickPos-1;
                    Loger.i(tag,"点击展开子项后item:"+tempClickPos);
                }

                break;
                
                // 手指离开后
            case MotionEvent.ACTION_UP:
                // Taps do nothing without tides, since the expanded row only holds wave and swell
                // detail.
                if(onClick && isShowTide){
                        onClickPos = tempClickPos;
                        // Records this day as the owner of the expanded row, or -10 for none;
                        // other day views read this in onDraw and drop their own open slot when a
                        // different day owns it.
                        if(onClickPos >= 0){
                            data.setOnCliclParentPos(pos);
                        }else{
                            data.setOnCliclParentPos(-10);
                        }
                        data.setOnCliclPos(onClickPos);
                        invalidate();
                        Loger.i(tag,"--------点击-----");
                }
                onClick = false;

                break;
            // 手指在屏幕上滑动
            case MotionEvent.ACTION_MOVE: 
                     afterX = event.getX();
                     afterY = event.getY();
                    //滑动距离
                    float distanceX = afterX - beforeX;
                    float distanceY = afterY - beforeY;
                    //上下滑动超过10则不算点击
                if (Math.abs(distanceY) > 10) {
                    onClick = false;
                }

                break;
            case MotionEvent.ACTION_CANCEL://取消点击
                onClick = false;
                Loger.i(tag,"--------ACTION_CANCEL-----");
                break;
        }
                 
        return true;
    }
    /**
     * Wind direction arrow passed in by the caller and rotated per slot.
     */
    Bitmap bitmapWind;
    /**
     * True when this view's date equals today's.
     */
    boolean isNowDay = false;
    /**
     * Paints six column passes in order, then the expanded detail row in the gap left for it. Pass
     * 1 (temperature) fills top, bottom and bottom2 with three baselines per row and passes 2 to 5
     * read them, so the pass order must not change. Rows after an expanded slot are drawn one
     * everyH lower.
     */
    private void drawCount(Canvas canvas) {
        float[] top = null;
        float[] bottom = null;
        float[] bottom2 = null;

        for (int i = 0; i < 6; i++) {
            if(i == 0){ //总的时间栏
                // Sized by the number of time slots; the temperature pass fills only as many
                // entries as both the temperature and time series have.
                top = new float[mweatherData.getTtime().length];
                bottom = new float[mweatherData.getTtime().length];
                bottom2 = new float[mweatherData.getTtime().length];
                for (int j = 0; j < mweatherData.getTtime().length; j++) {
                    String time = StringUtils.toInt(mweatherData.getTtime()[j]) + "";
                    Rect xRect = Utility.getRect(tpaint, time);

                    // The time label starts a third of the spare width into the time column, so it
                    // sits left of centre.
                    float xLeft = (everyW*itemWRatio[0]-xRect.width())/3f * (float)1;
                    if(isShowTide) {
                        xLeft = (everyW*itemWRatioTide[0]-xRect.width())/3f * (float)1;
                    }
                    // Baseline that centres the label in row j: half the spare height, plus the
                    // row top, plus the text height.
                    float xTop = ((everyH-xRect.height())/(float)2+(everyH)*(float)j+xRect.height());

                    Rect rect = new Rect(0, (int)(everyH*(float)j), Width, (int)(everyH*(float)(j+1)));
                    // Slots below the expanded one move down a row to leave room for the detail
                    // row.
                    if(onClickPos >= 0 && j > onClickPos){
                        xTop = ((everyH-xRect.height())/(float)2+(everyH)*(float)(j+1)+xRect.height());
                        rect = new Rect(0, (int)(everyH*(float)(j+1)), Width, (int)(everyH*(float)(j+2)));
                    }

                    // Rows alternate white and weather_bg by slot index, so the stripe follows the
                    // slot, not the screen row.
                    if(j % 2 == 0) {
                        bgPaint.setColor(getResources().getColor(R.color.white));
                        canvas.drawRect(rect, bgPaint);
                    }else{
                        bgPaint.setColor(getResources().getColor(R.color.weather_bg));
                        canvas.drawRect(rect, bgPaint);
                    }

                    bgPaint.setColor(getResources().getColor(R.color.white));
                    // A white separator lineH pixels tall ends at the bottom of row j, computed
                    // without the expansion shift.
                    rect = new Rect(0, (int)(everyH*(float)(j+1))-lineH, Width, (int)(everyH*(float)(j+1)));
                    canvas.drawRect(rect, bgPaint);

                    canvas.drawText(time, xLeft, xTop, tpaint);
                }

                // Finds the slot holding the current clock time and draws a 6 px marker at the
                // row's left edge, stopping at the first match; the last slot runs to 24. Example:
                // slots 0, 3, 6 and a clock of 5:00 fall in slot 1 (180 to 360 minutes) with 120
                // minutes gone and 60 left, so getIsPos returns 2 and the marker goes on the next
                // row, slot 6.
                if(isNowDay) {
                    for (int j = 0; j < mweatherData.getTtime().length; j++) {
                        String startTime = mweatherData.getTtime()[j];
                        String endTime = "24";
                        if (j == mweatherData.getTtime().length - 1) {
                            endTime = "24";
                        } else {
                            endTime = mweatherData.getTtime()[j + 1];
                        }
                        Loger.i(tag, "-------------------i:" + j);
                        int isNow = getIsPos(startTime, endTime, j);

                        if (isNowDay && isNow > 0) { //如果时间是当前这一天才去判断时间
                            // Remembered for onDraw, which auto-expands this slot.
                            nowHours = j;
                            Loger.i(tag, "-----------------当前nowHours:" + nowHours);
                            // 1 means the time is nearer the slot start, so the marker stays on
                            // this slot's own row.
                            if (isNow == 1) {
                                Rect rectNow = new Rect(0, (int) (everyH * (float) j), 6, (int) (everyH * (float) (j + 1)));
                                if (onClickPos >= 0 && j > onClickPos) {
                                    rectNow = new Rect(0, (int) (everyH * (float) (j + 1)), 6, (int) (everyH * (float) (j + 2)));
                                    Loger.i(tag, "---rectNow:");
                                }
                                Loger.i(tag, "--i==0---------rect:" + rectNow.toString());
                                bgPaint.setColor(0xff5d98ed);
                                canvas.drawRect(rectNow, bgPaint);
                                break;
                            } else {
                                // 2 means nearer the end, so the marker moves one row down; when
                                // this slot is the expanded one, the marker stays on the slot's
                                // own row instead of the detail row.
                                Rect rectNow = new Rect(0, (int) (everyH * (float) (j + 1)), 6, (int) (everyH * (float) (j + 2)));
                                if (onClickPos >= 0 && j > onClickPos) {
                                    rectNow = new Rect(0, (int) (everyH * (float) (j + 2)), 6, (int) (everyH * (float) (j + 3)));
                                    Loger.i(tag, "---rectNow:");
                                } else if (onClickPos >= 0 && j == onClickPos) {
                                    rectNow = new Rect(0, (int) (everyH * (float) (j)), 6, (int) (everyH * (float) (j + 1)));
                                }
                                Loger.i(tag, "---i==i--------rect:" + rectNow.toString());

                                bgPaint.setColor(0xff5d98ed);
                                canvas.drawRect(rectNow, bgPaint);
                                break;
                            }
                        }
                    }
                }
            }else if(i == 1) {//湿度温度气压
                mPaint17.setColor(0x5D5C5C);
                // Paint for the rounded temperature badge; its colour is replaced per row by the
                // temperature band.
                Paint bgP = Utility.makeTextPaint(getResources().getColor(R.color.weather_rect), 25);

                mPaint.setColor(getResources().getColor(R.color.weather_air_pressure));
                xPaint.setColor(getResources().getColor(R.color.weather_humidity));

                // Row count is the shorter of the temperature and time series, so humidity and
                // pressure must have at least that many entries.
                int lenth = 0;
                if (mweatherData.getAirtemperature().length > mweatherData.getTtime().length) {
                    lenth = mweatherData.getTtime().length;
                } else {
                    lenth = mweatherData.getAirtemperature().length;
                }

                for (int j = 0; j < lenth; j++) {
                    // The temperature text is converted to the user's unit by UnitsUtil; the badge
                    // colour instead uses the raw value rounded to whole degrees.
                    String airtemperature = UnitsUtil.getInstance().getTemperature(mweatherData.getAirtemperature()[j]) + UnitsUtil.getInstance().getTemperatureUnits();
                    Rect xRect = Utility.getRect(mPaint35, airtemperature);

                    String airhumidity = mweatherData.getHumidity()[j] + "%";
                    Rect airhumidityRect = Utility.getRect(mPaint17, airhumidity);

                    String airpressure = UnitsUtil.getInstance().getAirPressure(mweatherData.getAirpressure()[j]) + UnitsUtil.getInstance().getAirPressureUnits();
                    Rect airpressureRect = Utility.getRect(mPaint17, airpressure);
                    // Splits the height left over by the three text rows and 12 dp of gaps into
                    // equal halves above and below. Example: everyH 120, text heights 30, 15 and
                    // 15 and dp1 2 give (120 − 60 − 24) / 2 = 18 of padding.
                    float padding = (everyH - xRect.height() - airhumidityRect.height() - airpressureRect.height() - dp1*12) / 2.0f;
                    // Top of the three-row text block in row j: the row top plus the upper
                    // padding, since everyH minus heights, gaps and padding equals padding.
                    float airtemperatureY = everyH-xRect.height()-airhumidityRect.height()-airpressureRect.height()-dp1*12-padding+(everyH)*(float)j;

                    if(onClickPos >= 0 && j > onClickPos){
                        airtemperatureY = airtemperatureY+everyH;
                    }

                    // The badge is 1.4 times the temperature text width, centred in the column
                    // whose left edge is the width of the time column.
                    float airtemperatureLeft = (everyW*itemWRatio[1]-xRect.width()*1.4f)/2.0f+everyW*itemWRatio[0];
                    if(isShowTide) {
                        airtemperatureLeft = (everyW*itemWRatioTide[1]-xRect.width()*1.4f)/2.0f+everyW*itemWRatioTide[0];
                    }
                    // dstrToint already rounds half to even, so Math.round has no further effect
                    // on the int it gets.
                    bgP.setColor(getResources().getColor(getTemperatureColor(Math.round(dstrToint(mweatherData.getAirtemperature()[j])))));
                    // The badge spans from 1 dp above the block top to below the humidity and
                    // temperature texts plus 6 dp; the pressure text below stays outside it.
                    RectF rectF = new RectF(airtemperatureLeft , airtemperatureY - 1 * dp1, airtemperatureLeft + xRect.width() * 1.4f
                            , airtemperatureY + xRect.height() + airhumidityRect.height() + dp1 * 6);
                    canvas.drawRoundRect(rectF, 10, 10, bgP);

                    mPaint17.setColor(0xff0099ff);
                    float airhumidityY = airtemperatureY + airhumidityRect.height();
                    float wn = (everyW*itemWRatio[1]-airhumidityRect.width())/2.0f+everyW*itemWRatio[0];
                    if(isShowTide) {
                        float wT = (everyW*itemWRatioTide[1]-airhumidityRect.width())/2.0f+everyW*itemWRatioTide[0];
                        wn = wT;
                    }
                    // First shared baseline, for humidity here and for the upper text of the wave,
                    // tide and wind columns.
                    top[j] = airhumidityY;
                    canvas.drawText(airhumidity, wn, airhumidityY, mPaint17);

                    //气温数字
                    mPaint35.setColor(0xff000000);
                    float wt = (everyW*itemWRatio[1]-xRect.width())/2.0f+everyW*itemWRatio[0];
                    if(isShowTide) {
                        float wT = (everyW*itemWRatioTide[1]-xRect.width())/2.0f+everyW*itemWRatioTide[0];
                        wt = wT;
                    }
                    float yy = airhumidityY + xRect.height() + dp1 * 3;
                    // Second shared baseline, 3 dp below the temperature text height, for the main
                    // value of later columns.
                    bottom[j] = yy;
                    canvas.drawText(airtemperature, wt, yy, mPaint35);

                    //气压数字
                    mPaint17.setColor(0xff5d5c5c);
                    float aw = (everyW*itemWRatio[1]-airpressureRect.width())/2.0f+everyW*itemWRatio[0];
                    if(isShowTide) {
                        float wA = (everyW*itemWRatioTide[1]-airpressureRect.width())/2.0f+everyW*itemWRatioTide[0];
                        aw = wA;
                    }

                    // Third shared baseline, 7 dp below the sum of the three text heights, for
                    // pressure here and the lower text of later columns.
                    float yy2 = airtemperatureY + airhumidityRect.height() + xRect.height() + airpressureRect.height() + (float)7 * dp1;
                    bottom2[j] = yy2;
                    canvas.drawText(airpressure, aw, yy2, mPaint17);
                }
            }else if(i == 2){// 降雨量 天气图标
                mPaint.setColor(getResources().getColor(R.color.weather_content_text));

                // Shorter of the precipitation and time series.
                int lenth2 = 0;
                if (mweatherData.getPrecipitation().length > mweatherData.getTtime().length) {
                    lenth2 = mweatherData.getTtime().length;
                } else {
                    lenth2 = mweatherData.getPrecipitation().length;
                }

                for (int j = 0; j < lenth2; j++) {
                    float prePort =  StringUtils.toFloat(mweatherData.getPrecipitation()[j]);
                    float tcloudcover =  StringUtils.toFloat(mweatherData.getTcloudcover()[j]);
                    float waterTemp =  StringUtils.toFloat(mweatherData.getSnow()[j]);
                    int hour =  StringUtils.toInt(mweatherData.getTtime()[j]);

                    // Picks the icon name from the sun and moon times, the hour, precipitation,
                    // cloud cover and the snow series. An empty name skips the whole cell. Without a
                    // fishing spot there are no sun times, so the day icon is used.
                    String imgstr = sunMoonTime != null ? TideWeatherUtil.getWeatherImage(sunMoonTime, hour, prePort, tcloudcover, 0, waterTemp)
                            : TideWeatherUtil.getWeatherImageDaily(prePort, tcloudcover, 0, waterTemp);

                    if(!StringUtils.isStringNull(imgstr)) {
                        InputStream is = null;
                        try {
                            is = context.getAssets().open("weather_image_news_left/" + imgstr + ".png");
                        } catch (IOException e) {
                            Log.e("====", "=========weather_image_news_left/" + imgstr + ".png");
                            e.printStackTrace();
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        closeStream(is);
                        is = null;

                        if (bitmap != null) {
                            // Icons are scaled by 0.8 of the screen ratio through BitmapUtils.
                            bitmap = bitmapUtils.getRatioBitmap(bitmap, ratio*0.8f, context);
                        } else {//取不到则直接显示晴天图标
                            try {
                                is = context.getAssets().open("weather_image_news_left/" + "sunshine.png");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            bitmap = BitmapFactory.decodeStream(is);
                            closeStream(is);
                            bitmap = bitmapUtils.getRatioBitmap(bitmap, ratio*0.8f, context);
                        }

                        //拼接字符串,降雨量的单位
                        float prePortF = UnitsUtil.getInstance().retainDecimal(StringUtils.toFloat(mweatherData.getPrecipitation()[j]),1);
                        String prePortStr = prePortF+"mm";
                        if(StringUtils.isStringNull(mweatherData.getPrecipitation()[j])){
                            prePortStr = "0mm";
                        }
                        // Measured before the checks below may turn the text into 0mm; its height
                        // also places the icon.
                        Rect xRect = Utility.getRect(mPaint17, prePortStr);

                        // Values under 0.1 or not parseable become 0mm, and 0mm is never drawn, so
                        // only real rain shows a figure; "0.04" parses below 0.1 and is hidden.
                        try{
                            double dou = Double.parseDouble(mweatherData.getPrecipitation()[j]);
                            if(dou < 0.1){
                                prePortStr = "0mm";
                            }
                        }catch(Exception e){
                            prePortStr = "0mm";
                        }

                        // Sum of the first two column ratios, so everyW × liang is the left edge
                        // of the icon column.
                        float liang =  itemWRatio[0] + itemWRatio[1];
                        if(isShowTide) {
                            liang = itemWRatioTide[0] + itemWRatioTide[1];
                        }
                        if(!prePortStr.equals("0mm")) {
                            float wn = (everyW * itemWRatio[2] - xRect.width()) / 2.0f + everyW * liang;

                            if (isShowTide) {
                                wn = (everyW * itemWRatioTide[2] - xRect.width()) / 2.0f + everyW * liang;
                            }

                            // Drawn on the third baseline so it lines up with the pressure text.
                            canvas.drawText(prePortStr, wn, bottom2[j], mPaint17);
                        }

                        float wc = (everyW*itemWRatio[2]-bitmap.getWidth())/2.0f+everyW*liang;

                        if(isShowTide) {
                            wc = (everyW*itemWRatioTide[2]-bitmap.getWidth())/2.0f+everyW*liang;
                        }

                        // Centres the icon vertically while keeping a space 1.2 times the rain
                        // text height below it.
                        float siY = (everyH-xRect.height()*1.2f-bitmap.getHeight())/2.0f + (float)j*everyH;
                        if(onClickPos >= 0 && j > onClickPos){
                            siY = (everyH-xRect.height()*1.2f-bitmap.getHeight())/2.0f + (float)(j+1)*everyH;
                        }

                        canvas.drawBitmap(bitmap, wc, siY, tpaint);
                    }
                }
            }else if(i == 3){ // 波浪
                // Waves are drawn only with tides, in the fourth column, whose left edge is the
                // sum of the first three ratios.
                if(isShowTide) {
                    float liang =  itemWRatioTide[0] + itemWRatioTide[1] + itemWRatioTide[2];

                    mPaint.setColor(getResources().getColor(R.color.weather_content_text));

                    int waveLength = 0;
                    if (mweatherData.getWave().length > mweatherData.getTtime().length) {
                        waveLength = mweatherData.getTtime().length;
                    } else {
                        waveLength = mweatherData.getWave().length;
                    }

                    for (int j = 0; j < waveLength; j++) {
                        // Period rounded to whole seconds on the first baseline, height in the
                        // user's unit on the second, and for Chinese or Japanese settings a wave
                        // description on the third.
                        String perpw = Math.round(StringUtils.toDouble(mweatherData.getPerpw()[j])) + "s";
                        Rect xRect = Utility.getRect(mPaint17, perpw);

                        double waveDou = StringUtils.toDouble(mweatherData.getWave()[j]);
                        String sig_wave_height = UnitsUtil.getInstance().getLength(waveDou) + UnitsUtil.getInstance().getHeightUnits();
                        Rect xRect2 = Utility.getRect(mPaint35, sig_wave_height);

                        String waveStr = "";
                        Rect xRect3 = new Rect();
                        if (LanguageUtil.getInstance().isChina() || LanguageUtil.getInstance().isJaSetting()) {
                            waveStr = TideWeatherUtil.getWaveStr(waveDou);
                            xRect3 = Utility.getRect(mPaint17, waveStr);
                        }

                        mPaint17.setColor(0xff474747);
                        float wn = (everyW*itemWRatioTide[3]-xRect.width())/2.0f+everyW*liang;
                        int jj = j;
                        if(j>bottom.length){
                            jj = bottom.length-1;
                        }
                        canvas.drawText(perpw, wn, top[jj], mPaint17);

                        mPaint35.setColor(0xff1d1d1d);
                        float wh = (everyW*itemWRatioTide[3]-xRect2.width())/2.0f+everyW*liang;
                        canvas.drawText(sig_wave_height, wh, bottom[jj], mPaint35);
                        if (LanguageUtil.getInstance().isChina() || LanguageUtil.getInstance().isJaSetting()) {
                            canvas.drawText(waveStr, (everyW * itemWRatioTide[3] - xRect3.width()) / 2.0f + everyW * liang, bottom2[jj], mPaint17);
                        }

                    }
                }
            }else if(i == 4){ // 潮汐
                // Tide column starts after four columns and has one row per time slot.
                if (isShowTide){
                    float liang =  itemWRatioTide[0] + itemWRatioTide[1] + itemWRatioTide[2] + itemWRatioTide[3];

                    Bitmap manbitmap = bitmapManChao;
                    Bitmap ganbitmap = bitmapGanChao;
                    // Peaks keyed by the time-slot string nearest each peak.
                    Map<String,TidePeakPoint> tidePeakPoints = getTidePointList(mweatherData.getTtime());

                    for (int j = 0; j < mweatherData.getTtime().length; j++) {
                        String tideRTime;
                        String waterFlow;
                        Bitmap bitmap;
                        TidePeakPoint tidePeakPoint = null;
                        String imgH;

                        // Tide points are read at 12 entries per hour of the slot, so slot hour 6
                        // reads index 72.
                        int ji = StringUtils.toInt(mweatherData.getTtime()[j])*12;
                        TidePoint tidePoint = tideResult.getTidePoints().get(ji);
                        // A slot with a peak shows the peak's time, a low- or high-water icon and
                        // its height; other slots show a flow arrow and the flow rate.
                        if(tidePeakPoints.containsKey(mweatherData.getTtime()[j])){
                            tidePeakPoint = tidePeakPoints.get(mweatherData.getTtime()[j]);
                        }

                        if(tidePeakPoint != null){ //高低潮
                            if(tidePeakPoint.getType().toString().equals("LOW")){
                                bitmap = ganbitmap;
                            }else{
                                bitmap = manbitmap;
                            }
                            tideRTime =  UtilityDateTime.getInstance().minuteToHour(tidePeakPoint.getMinuts());

                            imgH = UnitsUtil.getInstance().getHeight(tidePeakPoint.getHeight()+"") + UnitsUtil.getInstance().getHeightUnits();
                            waterFlow = null;
                        }else{ //流速
                            waterFlow = UnitsUtil.getInstance().getWaterFlowRateStr(tidePoint.getSpeed()+"") + UnitsUtil.getInstance().getWaterFlowRateUnits();
                            if(tidePoint.getSpeed() > 0){//流速为正，箭头朝上
                                bitmap = bitmapUp;
                                imgH = UnitsUtil.getInstance().getHeight(tidePoint.getHeight()+"") + UnitsUtil.getInstance().getHeightUnits();
                            }else{//否则使用旋转后的箭头
                                // Zero or negative speed uses the up arrow rotated by -90, which
                                // getRotateBitmap turns into 90 degrees because it adds 180.
                                bitmap = getRotateBitmap(-90,bitmapUp);
                                imgH = UnitsUtil.getInstance().getHeight(tidePoint.getHeight()+"") + UnitsUtil.getInstance().getHeightUnits();
                            }
                            tideRTime = "";
                        }
                        if(bitmap != null) {
                            // Tide icons are scaled by a fixed 1.1 rather than the screen ratio.
                            bitmap = bitmapUtils.getRatioBitmap(bitmap, 1.1f, context);
                        }
                        // Measured for both kinds of slot, since the icon's vertical centre uses
                        // its height even when the flow rate is shown instead.
                        Rect xRect2 = Utility.getRect(mPaint17, imgH);

                        float wn = everyW*liang;
                        mPaint17.setColor(0xff474747);

                        if(!StringUtils.isStringNull(tideRTime)){
                            Rect xRect = Utility.getRect(mPaint17, tideRTime);
                            float jin = (everyW*itemWRatioTide[4]-xRect.width())/2.0f;
                            canvas.drawText(tideRTime, wn+jin, top[j], mPaint17);
                        }

                        if(bitmap != null) {
                            float jin = (everyW*itemWRatioTide[4]-bitmap.getWidth())/2.0f;
                            // The icon is centred between the first baseline and the top of the
                            // lower text, bottom2 minus that text's height.
                            canvas.drawBitmap(bitmap, jin+wn, top[j] + (bottom2[j] - xRect2.height() - top[j]) / 2.0f - (float) bitmap.getHeight() * 1f / 2.0f, mPaint17);
                        }

                        if(!StringUtils.isStringNull(tideRTime)){
                            mPaint17.setColor(0xff474747);
                            float jin = (everyW*itemWRatioTide[4]-xRect2.width())/2.0f;
                            canvas.drawText(imgH, jin+wn, bottom2[j], mPaint17);
                        }else{
                            if(!StringUtils.isStringNull(waterFlow)){
                                mPaint17.setColor(0xff474747);
                                Rect xRect4 = Utility.getRect(mPaint17, waterFlow);
                                float jin = (everyW*itemWRatioTide[4]-xRect4.width())/2.0f;
                                canvas.drawText(waterFlow, jin+wn, bottom2[j], mPaint17);
                            }
                        }
                    }
                }

            }else if(i == 5){// 风速风向
                // Wind bars cover the right four sevenths of the row; workSpeed splits that span
                // into 12 steps, one per wind level.
                Paint bgP = Utility.makeTextPaint(getResources().getColor(R.color.weather_rect), 25);

                float workSpeed = everyW*4/12; // 颜色填充
                for (int j = 0; j < mweatherData.getWindspeed().length; j++) {
                    // Levels are the ordinals of the speed and gust classes from TideWeatherUtil;
                    // the colour helpers below cover levels 0 to 12.
                    int angle = TideWeatherUtil.getWindSpeed(StringUtils.toFloat(mweatherData.getWindspeed()[j])).ordinal();
                    int angle2 = TideWeatherUtil.getWindSpeed(StringUtils.toFloat(mweatherData.getWindgusts()[j])).ordinal();
                    String max = UnitsUtil.getInstance().getWindSpeedInt(mweatherData.getWindgusts()[j]);
                    String sd = UnitsUtil.getInstance().getWindSpeedInt(mweatherData.getWindspeed()[j]);
                    String units = UnitsUtil.getInstance().getWindSpeedUnits();

                    String wd = "";
                    if (!StringUtils.isStringNull(mweatherData.getWinddirection()[j])) {
                        wd = TideWeatherUtil.getWindDirectionStr2(StringUtils.toFloat(mweatherData.getWinddirection()[j]));
                    } else {
                        wd = StringUtils.getString(R.string.noData);
                    }
                    // The arrow follows the wind direction, turned a further 180 degrees by
                    // getRotateBitmap.
                    Bitmap bitMapXiangXia = getRotateBitmap(StringUtils.toInt(mweatherData.getWinddirection()[j]), bitmapWind);

                    //等级字符串
                    String windLevelStr =  " Max "+max;
                    String levelStr = "";

                        if(LanguageUtil.getInstance().isChina() || LanguageUtil.getInstance().isJaSetting()) {
                            if (angle == angle2) {
                                levelStr = "" + angle;
                            } else {
                                levelStr = angle + "-" + angle2;
                            }
                            windLevelStr = wd + String.format(StringUtils.getString(R.string.Weather_Details_Level), levelStr);
                        }

                    // The bar starts 12 − level steps right of 3 × everyW, so a higher level draws
                    // a longer bar. Example: Width 1080 gives everyW about 154.3 and workSpeed
                    // about 51.4; level 4 starts near 874, level 12 near 463, and level 0 exactly
                    // at Width, leaving no bar.
                    float wwn = everyW*3 + (12-angle)*workSpeed ;
                    LinearGradient linearGradient = new LinearGradient(wwn, everyH*(float)(j+1) , Width, everyH*(float)(j+1)
                            , new int[]{getResources().getColor(getWindColorend(angle)),getResources().getColor(getWindColor99(angle))}
                            , new float[] {0, 1}, Shader.TileMode.MIRROR);
                    if(onClickPos >= 0 && j > onClickPos){
                        linearGradient = new LinearGradient(wwn, everyH*(float)(j+2) , Width, everyH*(float)(j+2)
                                , new int[]{getResources().getColor(getWindColorend(angle)),getResources().getColor(getWindColor99(angle))}
                                , new float[] {0, 1}, Shader.TileMode.MIRROR);
                    }

                    bgP.setShader(linearGradient);
                    int wn1 = 8;
                    // The bar runs from the row top down to 8 px plus the separator above the row
                    // bottom, leaving a band for the gust strip.
                    RectF rectF = new RectF(everyW*3 + (12-angle)*workSpeed*1, everyH*(float)j-1*1, Width, everyH*(float)(j+1)-wn1-lineH);
                    if(onClickPos >= 0 && j > onClickPos){
                        rectF = new RectF(everyW*3 + (12-angle)*workSpeed*1, everyH*(float)(j+1)-1*1, Width, everyH*(float)(j+2)-wn1-lineH);
                    }
                    canvas.drawRoundRect(rectF, 0, 0, bgP);


                    // The gust strip starts at the gust level, so it reaches further left than the
                    // bar when gusts are stronger; both gradient stops use the speed level's
                    // colour, making it one solid colour 8 px tall.
                    int mm = 12-TideWeatherUtil.getWindSpeed(StringUtils.toFloat(mweatherData.getWindgusts()[j])).ordinal();
                    float linInt = everyW * 3 + mm * workSpeed;
                    LinearGradient linearGradient2 = new LinearGradient(linInt, everyH*(float)(j+1) , Width, everyH*(float)(j+1)
                            , new int[]{getResources().getColor(getWindColor(angle)),getResources().getColor(getWindColor(angle))}
                            , new float[] {0.5f, 0.8f}, Shader.TileMode.CLAMP);
                    if(onClickPos >= 0 && j > onClickPos){
                        linearGradient2 = new LinearGradient(linInt, everyH*(float)(j+2) , Width, everyH*(float)(j+2)
                                , new int[]{getResources().getColor(getWindColor(angle)),getResources().getColor(getWindColor(angle))}
                                , new float[] {0.5f, 0.8f}, Shader.TileMode.CLAMP);
                    }
                    bgP.setShader(linearGradient2);

                    int int8 = 8;
                    RectF rectF2 = new RectF(linInt- int8, everyH*(float)(j+1)-int8-lineH, Width, everyH*(float)(j+1)-lineH);
                    if(onClickPos >= 0 && j > onClickPos){
                        rectF2 = new RectF(linInt- int8, everyH*(float)(j+2)-int8-lineH, Width, everyH*(float)(j+2)-lineH);
                    }
                    canvas.drawRoundRect(rectF2, 0, 0, bgP);

                    // A 4 px block in the row's stripe colour at the bar's left edge, as tall as
                    // the gust strip.
                    RectF rectF3 = new RectF(rectF.left, rectF2.top, rectF.left+4, rectF2.bottom);
                    if(j % 2 == 0){
                        bgPaint.setColor(getResources().getColor(R.color.white));
                        canvas.drawRect(rectF3, bgPaint);
                    }else{
                        bgPaint.setColor(getResources().getColor(R.color.weather_bg));
                        canvas.drawRect(rectF3, bgPaint);
                    }

                    String maxStr = "max " + max;
                    String sdul = sd + " " + units;
                    Rect xRect = Utility.getRect(mPaint17, maxStr);
                    Rect xRect2 = Utility.getRect(mPaint35, sdul);
                    // The text column is as wide as the wider of the gust text and a sample
                    // three-digit speed, so its width stays steady between rows.
                    Rect xRect3 = Utility.getRect(mPaint35, "999 " + units);
                    Rect levelRect = Utility.getRect(mPaint17, windLevelStr);
                    Rect xRect4 = Utility.getRect(mPaint17, "东南");
                    float righr = xRect3.width()>xRect.width()?xRect3.width():xRect.width();
                    // Room for the direction arrow: the wider of the arrow bitmap and a
                    // two-character sample text.
                    float leftR = bitMapXiangXia.getWidth()>xRect4.width()?bitMapXiangXia.getWidth():xRect4.width();

                    // The text block is aligned to the right edge with 0.2 everyW of margin; texts
                    // are centred within the width righr.
                    float wh = Width - righr - leftR - everyW*0.2f;

                    float ww = (everyH - xRect2.height() - levelRect.height() * 3) / 2f;

                    float sdulY = ww + (float) j * everyH ;
                    if(onClickPos >= 0 && j > onClickPos){
                        sdulY = sdulY + everyH;
                    }
                    float textLeft = wh + 10f + leftR;
                    mPaint17.setColor(0xff5d5c5c);
                    canvas.drawText(maxStr, (righr-xRect.width())/(float)2 + textLeft, top[j], mPaint17);

                    // The arrow's vertical place comes from text heights stacked on sdulY; it sits
                    // 8 dp left of the speed text.
                    float iconY = sdulY + xRect.height() + xRect.height() * 0.5f + xRect2.height();
                    mPaint35.setColor(0xff1d1d1d);
                    float sdulX = (righr-xRect2.width())/(float)2 + textLeft;
                    canvas.drawText(sdul, sdulX, bottom[j], mPaint35);

                    canvas.drawBitmap(bitMapXiangXia, sdulX - bitMapXiangXia.getWidth() - 8*dp1, iconY - (float)bitMapXiangXia.getHeight() * 0.8f, mPaint17);

                    if(LanguageUtil.getInstance().isChina() || LanguageUtil.getInstance().isJaSetting()) {
                        canvas.drawText(windLevelStr, textLeft + (righr-levelRect.width())/(float)2, bottom2[j], mPaint17);
                    }
                }
            }
        }

        // Detail row for the expanded slot, drawn in the screen row just below it, only if the
        // period series has an entry there. For wind waves, swell 1 and swell 2, a blank or "0"
        // period makes period, height and direction all show the placeholder.
        if(onClickPos >= 0 && mweatherData.getPerpw().length > onClickPos){ //绘制展开的项目
            Loger.i(tag,pos+"----------------绘制展开项目:"+onClickPos);
            int tempPos = onClickPos;
            String units = UnitsUtil.getInstance().getHeightUnits();
            String swell2Height = nodata;

            String perpw = mweatherData.getPerpw()[tempPos];
            UnitsUtil.getInstance().getLength(StringUtils.toDouble(mweatherData.getWave()[tempPos]));
            String dirpw = mweatherData.getDirpw()[tempPos];

            //风浪
            String wvdir = mweatherData.getWvdir()==null?null:mweatherData.getWvdir()[tempPos];
            String wvper = mweatherData.getWvper()==null?null:mweatherData.getWvper()[tempPos];
            String wavePeriod;
            String waveHeight;
            if(!StringUtils.isStringNull(wvper) && !wvper.equals("0")) {
                wavePeriod = "" + StringUtils.toDouble(wvper);
                // Height shows the placeholder when the series is missing, too short or blank.
                if(mweatherData.getWvhgt() != null && mweatherData.getWvhgt().length > tempPos
                        && !StringUtils.isStringNull(mweatherData.getWvhgt()[tempPos])){
                    waveHeight = "" + StringUtils.toDouble(UnitsUtil.getInstance().getLength(StringUtils.toDouble(mweatherData.getWvhgt()[tempPos])));
                }else{
                    waveHeight = nodata;
                }
                wvdir = mweatherData.getWvdir()[tempPos];
            }else{
                wavePeriod = nodata;
                waveHeight = nodata;
                wvdir = nodata;
            }

            //涌浪1
            String swper1 = mweatherData.getSwper1()[tempPos];
            String swell1Period;
            String swell1Height;
            String swell1Dir;
            if(!StringUtils.isStringNull(swper1) && !swper1.equals("0")) {
                swell1Period = "" + StringUtils.toDouble(swper1);
                if(!StringUtils.isStringNull(mweatherData.getSwell1()[tempPos])){
                    swell1Height = "" + StringUtils.toDouble(UnitsUtil.getInstance().getLength(StringUtils.toDouble(mweatherData.getSwell1()[tempPos])));
                }else{
                    swell1Height = nodata;
                }
                swell1Dir = mweatherData.getSwdir1()[tempPos];
            }else{
                swell1Period = nodata;
                swell1Height = nodata;
                swell1Dir = nodata;
            }

            //涌浪2
            String swper2 = mweatherData.getSwper2()[tempPos];
            String swell2Period;
            String swell2Dir;
            if(!StringUtils.isStringNull(swper2) && !swper2.equals("0")) {
                swell2Period = "" + StringUtils.toDouble(swper2);
                if(!StringUtils.isStringNull(mweatherData.getSwell2()[tempPos])){
                    swell2Height = "" + StringUtils.toDouble(UnitsUtil.getInstance().getLength(StringUtils.toDouble(mweatherData.getSwell2()[tempPos])));
                }
                swell2Dir = mweatherData.getSwdir2()[tempPos];
            }else{
                swell2Period = nodata;
                swell2Dir = nodata;
            }

            //高度
            List<String> leftList = new ArrayList<>();
            leftList.add(waveHeight);
            leftList.add(swell1Height);
            leftList.add(swell2Height);

            //周期
            List<String> leftList2 = new ArrayList<>();
            leftList2.add(wavePeriod);
            leftList2.add(swell1Period);
            leftList2.add(swell2Period);

            //方向
            List<String> leftList3 = new ArrayList<>();
            leftList3.add(wvdir);
            leftList3.add(swell1Dir);
            leftList3.add(swell2Dir);

            String windDir = "";
            // Compass text for the primary wave direction, left blank when it is missing.
            if(!StringUtils.isStringNull(mweatherData.getDirpw()[tempPos])){
                String windDirStr = TideWeatherUtil.getWindDirectionStr(StringUtils.toDouble(mweatherData.getDirpw()[tempPos]));
                windDir = windDirStr;
            }


            Rect hilt = Utility.getRect(mPaint30, "999");
            Rect hmaxt = Utility.getRect(mPaint17, units);
            Rect wt = Utility.getRect(mPaint17, perpw + "s");
            Rect wt2 = Utility.getRect(mPaint17, dirpw + "°" + windDir);

            // The detail row's top is the bottom of the expanded slot's row; it is split into
            // three sub-rows of everyH / 3.
            float f = tempPos + 1;
            float sdulY = f * everyH;
            float rowH = everyH / 3;

            Paint paintBox = Utility.makeTextPaint(0xff00ddfc, 10);

            paintBox.setColor(0xffdfdfdf);
            // Borders at the top and bottom of the detail row, then two sub-row dividers that
            // start right of the left panel.
            canvas.drawLine(0,sdulY,Width,sdulY,paintBox);
            canvas.drawLine(0,(tempPos + 2)*everyH,Width,(tempPos + 2)*everyH,paintBox);
            canvas.drawLine(everyW*1.7f+20,sdulY+rowH,Width,sdulY+rowH,paintBox);
            canvas.drawLine(everyW*1.7f+20,sdulY+rowH*2,Width,sdulY+rowH*2,paintBox);
            paintBox.setColor(0xff00ddfc);
            float lressw = (everyW*2-wt.width())/(float)2;

            paintBox.setColor(0xffeff2f1);
            // The left panel, 1.7 everyW wide, holds the wave icon and the primary wave direction
            // arrow with degrees and compass text.
            canvas.drawRect(new Rect(0,(int)sdulY,(int)(everyW*1.7f),(int)((tempPos + 2)*everyH)),paintBox);
            paintBox.setColor(0xff00ddfc);
            // Arrow rotated by the primary wave direction plus 180 and scaled to 0.6 of the screen
            // ratio.
            Bitmap wavesBit = bitmapUtils.getRatioBitmap(getRotateBitmap(StringUtils.toInt(mweatherData.getDirpw()[tempPos]), bitmapWaves) , ratio*0.6f, context);
            float bmTop = sdulY + (everyH - bitmapWave.getHeight() - wavesBit.getHeight() * 1.6f) / (float)2;
            canvas.drawBitmap(bitmapWave, lressw , bmTop , paintBox);
            float jin = (everyW*1.7f-wavesBit.getWidth()-wt2.width())/(float) 2;
            float wavesTop = bmTop + bitmapWave.getHeight()+wavesBit.getHeight() * 0.6f;
            canvas.drawBitmap(wavesBit, jin, wavesTop, paintBox);

            mPaint17.setColor(0xff5d5c5c);
            int kai = 5;
            canvas.drawText(dirpw + "°" + windDir, jin+wavesBit.getWidth()+kai, wavesTop + wavesBit.getHeight() * 1.2f - wt2.height() * 1f/2 + kai, mPaint17);

            mPaint22.setColor(0xff7d7d7d);
            // One sub-row each for wind waves, swell 1 and swell 2: label, direction, period in
            // seconds at 4.7 everyW, and height with units at 5.9 everyW.
            for (int i = 0; i < 3; i++) {
                String typestr;
                if(i==0){
                    typestr = StringUtils.getString(R.string.Weather_Details_Waves);
                }else if(i==1){
                    typestr = StringUtils.getString(R.string.Weather_Tide_Swell1);
                }else{
                    typestr = StringUtils.getString(R.string.Weather_Tide_Swell2);
                }
                Rect xRect4 = Utility.getRect(mPaint22, typestr);
                float speedSw = everyW*1.7f + 20;
                float rowTop = sdulY + i*rowH;
                float swellH = rowTop + (rowH-xRect4.height())/2+xRect4.height();
                mPaint22.setColor(0xff111111);
                canvas.drawText(typestr, speedSw, swellH, mPaint22);

                // A null direction becomes "-"; any other value must be numeric, since it is
                // parsed both to rotate the arrow and to get its compass text.
                String dir = leftList3.get(i);
                if(dir == null){
                    dir = "-";
                }
                if(dir.equals("-")){
                    mPaint22.setColor(0xff7d7c7c);
                    Rect xRect7 = Utility.getRect(mPaint22, dir);
                    canvas.drawText(dir, everyW*3+(everyW*1.1f-xRect7.width())/(float)2, rowTop + (rowH-xRect7.height())/2+xRect7.height(), mPaint22);
                }else {
                    mPaint22.setColor(0xff7d7c7c);
                    Bitmap wavesBit1 = bitmapUtils.getRatioBitmap(getRotateBitmap(StringUtils.toInt(dir), bitmapWaves), ratio * 0.6f, context);
                    String waveDirDe = TideWeatherUtil.getDirectionEN(StringUtils.toDouble(dir));
                    String leftString3 = leftList3.get(i) + "°";

                    Rect xRect4567 = Utility.getRect(mPaint22, "NE");
                    // Fixed sample texts give every sub-row the same arrow and text positions
                    // whatever the real direction.
                    Rect xRect7567 = Utility.getRect(mPaint22, "555°");

                    float swell1 = everyW*1.1f - (xRect4567.width()+ xRect7567.width()+wavesBit1.getWidth())*1.0f / (float)2
                            + everyW*3 - 40 - wavesBit1.getWidth();
                    canvas.drawBitmap(wavesBit1, swell1 , rowTop + (rowH-wavesBit1.getHeight())/2, mPaint22);
                    float dirLeft = swell1 + wavesBit1.getWidth() + 20;
                    canvas.drawText(leftString3, dirLeft, rowTop + (rowH - xRect7567.height()) / 2 + xRect7567.height(), mPaint22);
                    canvas.drawText(waveDirDe, dirLeft + xRect7567.width() + 20, rowTop + (rowH - xRect4567.height()) / 2 + xRect7567.height(), mPaint22);
                    // The rotated copy is made on each draw, so it is recycled right after use.
                    wavesBit1.recycle();
                }


                mPaint22.setColor(0xff7d7c7c);
                String k = "";
                // Period and height get their unit only when present; "-" is drawn alone.
                if((leftList2.get(i)).equals("-")){
                    k = "-";
                }else{
                    k = leftList2.get(i) + "s";
                }
                Rect wt11 = Utility.getRect(mPaint22, k);
                canvas.drawText(k, 4.7f*everyW + (everyW-wt11.width())/(float)2, rowTop + (rowH-wt11.height())/2+wt11.height(), mPaint22);

                String h = leftList.get(i);
                if(!h.equals("-")){
                    h = h + units;
                }
                Rect hmaxt1 = Utility.getRect(mPaint22, h);
                canvas.drawText(h, 5.9f*everyW + (everyW*1f-hmaxt1.width())/(float)2, rowTop + (rowH-hmaxt1.height())/2+hmaxt1.height(), mPaint22);
            }
        }

    }

    /**
     * 判断当前时间是否在时间段内
     * 
     * @param s 开始小时
     * @param e 结束小时
     * @param j 第几条
     * @return 1或2表示在本时段内（2为更靠近结束时间），0表示不在范围
     */
    private int getIsPos(String s, String e, int j) {
        // Times are minutes since midnight. Example: start "6", end "9" and a clock of 7:00 give a
        // = 60 and b = 120, so 1; at 8:30, a = 150 and b = 30, so 2. A clock earlier than the
        // first slot still returns 1 for j = 0, so the first row gets the marker.
        int startTime = StringUtils.toInt(s) * 60;
        int endTime = StringUtils.toInt(e) * 60;

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY) * 60;
        int nowTime = calendar.get(Calendar.MINUTE) + hour;

        Loger.i(tag,j + "getIsPos--startTime:"+startTime+"--endTime:"+endTime +" nowTime:"+nowTime);
        int a = nowTime - startTime;
        int b = endTime - nowTime;
        // Both ends count as inside; at an exact boundary such as 6:00 the slot ending there
        // matches first with 2, and drawCount stops at that first match.
        if(a >=0 && b >= 0){ //在中间时间直接判断
            if(a > b){
                Loger.i(tag,"----在中间--2--");
                return 2;
            }else{
                Loger.i(tag,"----在中间--1--");
                return 1;
            }
        }else{//不在中间时间
            if(nowTime < startTime && j == 0){//在第一条之前
                Loger.i(tag,"----第一条----");
                return 1;
            }else{
                Loger.i(tag,"----不在范围----");
                return 0;
            }
        }
    }

    /**
     * Index of the slot holding the current time, set by drawCount on today's view; 0 until then.
     */
    int nowHours = 0;
    /**
     * Assigns each tide peak to the slot whose hour is nearest the peak's minute of day. Ties go
     * to the earlier slot, since only a strictly smaller gap replaces the choice; if two peaks
     * land on one slot, the later peak in peakPoints replaces the earlier. Example: slots 0, 3, 6
     * and a peak at 280 minutes give gaps 280, 100 and 80, so it is keyed under "6".
     */
    private Map<String,TidePeakPoint> getTidePointList(String[] ttime) {
        Map<String, TidePeakPoint> tideMap = new HashMap<String, TidePeakPoint>();
        for (TidePeakPoint tidePoint : tideResult.peakPoints) {
            int minum = tidePoint.getMinuts();
            int disparity = 99999;
            TidePeakPoint point = null;
            String startTime = null;
            for (int j = 0; j < ttime.length; j++) {
                int pp = (StringUtils.toInt(ttime[j])*60) - minum ;
                if(disparity > Math.abs(pp)){
                    disparity = Math.abs(pp);
                    point = tidePoint;
                    startTime = ttime[j];
                }
            }
            if(point != null)
                tideMap.put(startTime, point);
        }
        return tideMap;
    }

    /**
     * Colour resources are looked up by name with the level appended, so level 5 reads
     * new_weather_wind5; levels outside 0 to 12 use new_weather_wind0.
     */
    private int getWindColor(int angle) {
        return (angle < 0 || angle > 12) ? R.color.new_weather_wind0 : Utility.getIdFromString(context, "new_weather_wind" + angle, "color");
    }

    /**
     * Gradient end colour by level; levels outside 0 to 12 fall back to new_weather_a_wind0, as in
     * getWindColorend.
     */
    private int getWindColor99(int angle) {
        return (angle < 0 ||angle > 12) ? R.color.new_weather_a_wind0 : Utility.getIdFromString(context, "new_weather_99_wind" + angle, "color");
    }

    private int getWindColorend(int angle) {
        return (angle < 0 ||angle > 12) ? R.color.new_weather_a_wind0 : Utility.getIdFromString(context, "new_weather_a_wind"+angle, "color");
    }

    /**
     * Wave icon drawn unrotated in the left panel of the expanded row.
     */
    Bitmap bitmapWave;
    /**
     * Parses a decimal string and rounds half to even with Math.rint, so 2.5 gives 2 and 3.5 gives
     * 4.
     */
    private int dstrToint(String dstr){
        double dou = StringUtils.toDouble(dstr);
        return (int) Math.rint(dou);
    }
    /**
     * Up arrow for positive tide flow; a rotated copy stands for the other direction.
     */
    Bitmap bitmapUp;
    /**
     * Direction arrow for the expanded row, rotated per direction.
     */
    Bitmap bitmapWaves;
    /**
     * Builds paints, bitmaps and the first row sizes; needs Width, ratio and mweatherData already
     * set by the constructor.
     */
    private void init() {
        dp1 = DensityUtils.dip2px(context, 1);
        bitmapGanChao = new BitmapUtils().getBitMap(R.drawable.tide_ganchao, context);
        bitmapManChao = new BitmapUtils().getBitMap(R.drawable.tide_manchao, context);
        bitmapUp = new BitmapUtils().getBitMap(R.drawable.tide_draw_up, context);
        bitmapWave = new BitmapUtils().getBitMap(R.drawable.tide_wave_draw, context);
        bitmapWaves = new BitmapUtils().getBitMap(R.drawable.waves, context);
        // Seven equal units across the screen, matching the ratio tables that sum to 7.
        everyW = (float)Width/7.0f;
        everyH = canvasH/mweatherData.getAirpressure().length;
        if(data.getOnCliclParentPos() == pos){
            everyH = canvasH/(mweatherData.getAirpressure().length+1);
        }

        tpaint = Utility.makeTextPaint(0xff333333, 14);
        xPaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 20);
        mPaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 12);
        mPaint17 = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 12);
        mPaint22 = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 17);
        mPaint30 = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 20);
        mPaint35 = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 24);
        ktsPaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 14);
        bgPaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 20);

        // Each paint's size is replaced by Utility.textSize computed from the sample "00h" and the
        // screen ratio, overriding the size given to makeTextPaint above.
        tpaint.setTextSize(Utility.textSize(tpaint, "00h", ratio, true));
        xPaint.setTextSize(Utility.textSize(xPaint, "00h", ratio, true));
        mPaint.setTextSize(Utility.textSize(mPaint, "00h", ratio, true));
        ktsPaint.setTextSize(Utility.textSize(ktsPaint, "00h", ratio, true));
        mPaint17.setTextSize(Utility.textSize(mPaint17, "00h", ratio, true));
        mPaint22.setTextSize(Utility.textSize(mPaint22, "00h", ratio, true));
        mPaint30.setTextSize(Utility.textSize(mPaint30, "00h", ratio, true));
        mPaint35.setTextSize(Utility.textSize(mPaint35, "00h", ratio, true));
    }

    /**
     * Splits each comma-separated series of the day at section into a String array. Time, wind,
     * rain, pressure, temperature, humidity and total cloud series must be non-null, since split
     * is called on them directly. Each optional series that is null is replaced by times, and that
     * one array is shared by all such fields.
     */
    public WeatherData initData(int section){
        WeatherInfo weatherInfo = data.getWeatherinfos().get(section);
        WeatherData mWeatherData = new WeatherData();
        
        mWeatherData.setTtime(weatherInfo.getTtime().split(","));
        // An array of nulls as long as the time series, so an absent series can still be indexed
        // per slot.
        String[] times = new String[mWeatherData.getTtime().length];
        for (String s : times) {
        }
        mWeatherData.setWinddirection(weatherInfo.getWinddirection().split(","));
        mWeatherData.setWindspeed(weatherInfo.getWindspeed().split(","));
        mWeatherData.setWindgusts(weatherInfo.getWindgusts().split(","));
        mWeatherData.setPrecipitation(weatherInfo.getPrecipitation().split(","));
        mWeatherData.setAirpressure(weatherInfo.getAirpressure().split(","));
        mWeatherData.setAirtemperature(weatherInfo.getAirtemperature().split(","));
        mWeatherData.setHumidity(weatherInfo.getHumidity().split(","));//humidity
        mWeatherData.setTcloudcover(weatherInfo.getTcloudcover().split(","));

        if(weatherInfo.getLcloudcover() == null)
            mWeatherData.setLcloudcover(times);
        else
            mWeatherData.setLcloudcover(weatherInfo.getLcloudcover().split(","));
        if(weatherInfo.getMcloudcover() == null)
            mWeatherData.setMcloudcover(times);
        else
            mWeatherData.setMcloudcover(weatherInfo.getMcloudcover().split(","));
        if(weatherInfo.getHcloudcover() == null)
            mWeatherData.setHcloudcover(times);
        else
            mWeatherData.setHcloudcover(weatherInfo.getHcloudcover().split(","));
        
        
        if(weatherInfo.getDirpw() == null)
            mWeatherData.setDirpw(times);
        else
            mWeatherData.setDirpw(weatherInfo.getDirpw().split(","));
        
        if(weatherInfo.getPerpw() == null)
            mWeatherData.setPerpw(times);
        else
            mWeatherData.setPerpw(weatherInfo.getPerpw().split(","));
        if(weatherInfo.getWave() == null)
            mWeatherData.setWave(times);
        else
            mWeatherData.setWave(weatherInfo.getWave().split(","));
        
        if(weatherInfo.getSnow() == null)
            mWeatherData.setSnow(times);
        else
            mWeatherData.setSnow(weatherInfo.getSnow().split(","));
        
        if(weatherInfo.getSst() == null)
            mWeatherData.setSst(times);
        else
            mWeatherData.setSst(weatherInfo.getSst().split(","));
        
        if(weatherInfo.getSwdir1() == null)
            mWeatherData.setSwdir1(times);
        else
            mWeatherData.setSwdir1(weatherInfo.getSwdir1().split(","));
        
        if(weatherInfo.getSwdir2() == null)
            mWeatherData.setSwdir2(times);
        else
            mWeatherData.setSwdir2(weatherInfo.getSwdir2().split(","));
        
        if(weatherInfo.getSwell1() == null)
            mWeatherData.setSwell1(times);
        else
            mWeatherData.setSwell1(weatherInfo.getSwell1().split(","));
        
        if(weatherInfo.getSwell2() == null)
            mWeatherData.setSwell2(times);
        else
            mWeatherData.setSwell2(weatherInfo.getSwell2().split(","));
        
        if(weatherInfo.getSwper1() == null)
            mWeatherData.setSwper1(times);
        else
            mWeatherData.setSwper1(weatherInfo.getSwper1().split(","));
        
        if(weatherInfo.getSwper2() == null)
            mWeatherData.setSwper2(times);
        else
            mWeatherData.setSwper2(weatherInfo.getSwper2().split(","));

        return mWeatherData;
    }

    /**
     * 旋转图片（角度另加180度）
     * @param angle
     * @param bit
     * @return
     */
    private Bitmap getRotateBitmap(int angle, Bitmap bit) {
        // Example: angle 90 turns the bitmap 270 degrees, and angle 0 turns it upside down;
        // createBitmap applies the matrix with filtering on.
        Matrix m = new Matrix();
        m.preRotate(angle+180);
        int width = bit.getWidth();
        int height = bit.getHeight();
        Bitmap resizeBitmap = Bitmap.createBitmap(bit, 0, 0, width, height, m, true);
        return resizeBitmap;
    }

    /**
     * Scales against a 540 px reference width. Screens taller than 960 and wider than 540 get
     * Width / 540, so 1080 × 1920 gives 2.0; other screens taller than 480 get 1; anything else
     * also gets Width / 540, so 480 wide gives about 0.89.
     */
    private float ratio() {
        float radio = 1;
        if (Height > 960 && Width > 540) {
            radio = Width / 540f;
        }else if (Height > 480) {
            radio = 1;
        }else{
            radio = Width / 540f;
        }
        return radio;
    }
    /**
     * bitmapGanChao is drawn for LOW tide peaks and bitmapManChao for every other peak type.
     */
    Bitmap bitmapGanChao;
    Bitmap bitmapManChao;

    /**
     * 获取温度标签色值
     * @param temp
     * @return
     */
    private int getTemperatureColor(int temp) {
        // Maps whole degrees to a colour band. Negative bands include their lower bound, so -5
        // gives weather_new_5 and -1 gives weather_new_0. Zero to 5 give weather_new5, which
        // leaves 6 to 15 for the next test. Example: 28 gives weather_new30 and 46 gives
        // weather_new60.
        int res = 0;
        if (temp < 0) {
            //负数温度
            if (temp > -5) {
                res = R.color.weather_new_0;
            } else if (-5 >= temp && temp > -10) {
                res = R.color.weather_new_5;
            } else if (-10 >= temp && temp > -20) {
                res = R.color.weather_new_10;
            } else if (-20 >= temp && temp > -30) {
                res = R.color.weather_new_20;
            } else if (-30 >= temp && temp > -40) {
                res = R.color.weather_new_30;
            } else if (-40 >= temp && temp > -50) {
                res = R.color.weather_new_40;
            } else if (temp <= -50) {
                res = R.color.weather_new_50;
            }

        } else {
            //正数温度
            if (temp <= 5) {
                res = R.color.weather_new5;
            } else if (15 >= temp && temp >= 5) {
                res = R.color.weather_new15;
            } else if (25 >= temp && temp > 15) {
                res = R.color.weather_new25;
            } else if (30 >= temp && temp > 25) {
                res = R.color.weather_new30;
            } else if (35 >= temp && temp > 30) {
                res = R.color.weather_new35;
            } else if (37 >= temp && temp > 35) {
                res = R.color.weather_new37;
            } else if (40 >= temp && temp > 37) {
                res = R.color.weather_new40;
            } else if (45 >= temp && temp > 40) {
                res = R.color.weather_new45;
            }else if (45 < temp ) {
                res = R.color.weather_new60;
            }
        }
        return res;
    }

}
