/*
 * Draws a line chart of a temperature series with five horizontal scale lines labelled in the
 * current display unit, and start and end date labels under the chart ending today.
 * setWaterTemperatureView stores the list and calls initData, which builds five marks from the raw
 * values into markList and then calls initDrawMark. initDrawMark builds the displayed marks into
 * markListDraw from the values converted through UnitsUtil, and onDraw lays everything out in
 * drawCount. Width and height come from the screen width and 200 dp at construction, not from
 * measurement.
 */
package com.valvoro.abp.tideweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.valvoro.R;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.Loger;
import com.valvoro.util.Logger;
import com.valvoro.util.PaintUtils;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.system.DensityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WaterTemperatureView extends View {

    String tag = "WaterTemperatureView";

    /**
     * Stored by reference from setWaterTemperatureView, so later changes in the caller's list show
     * up on the next redraw, but the marks are not recomputed.
     */
    List<Float> temperatureList = new ArrayList<Float>();
    List<Float> markListDraw = new ArrayList<Float>();
    /**
     * Always five marks in the raw unit. drawCount uses only its size for the loop, and the label
     * text comes from markListDraw.
     */
    List<Float> markList = new ArrayList<Float>();


    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.ENGLISH);

    public WaterTemperatureView(Context context) {
        super(context);
        viewW = DensityUtils.getScreenW(context);
        viewH = DensityUtils.dip2px(context, 200);
        dp10 = DensityUtils.dip2px(context, 10);
        init();
    }


    int viewW, viewH, dp10;

    public WaterTemperatureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewW = DensityUtils.getScreenW(context);
        viewH = DensityUtils.dip2px(context, 200);
        dp10 = DensityUtils.dip2px(context, 10);
        init();
    }

    /**
     * The list must hold at least one value, because initData reads the smallest with get(0) and
     * would throw on an empty list.
     */
    public void setWaterTemperatureView(List<Float> temperatureList) {
        this.temperatureList = temperatureList;
        initData();
        invalidate();
    }

    //x轴每一个点之间的实际间距（像素）
    float everyWPx;
    //每一度温度对应的高度（像素）
    float everyHPx;




    /**
     * Picks the label precision: true for quarter-degree steps (two decimals), false for half or
     * whole steps (one decimal). initDrawMark overwrites the value set by initData.
     */
    boolean isBai;

    private void initData() {
        markList.clear();

        List<Float> tempListDo = new ArrayList<Float>();
        tempListDo.addAll(temperatureList);

        Collections.sort(tempListDo);

        // After sorting a copy, the first and last elements are the minimum and maximum, and the
        // caller's list keeps its order.
        float min = tempListDo.get(0);
        float max = tempListDo.get(tempListDo.size() - 1);
        float maxTemp = (float) Math.ceil(max);//向上取整
        float minTemp = (float) Math.floor(min);//向下取整  都是摄氏度

        float x = (maxTemp - minTemp) / 4;//刻度值

        float y = 0;
        float chazhi1 = 0;
        chazhi1 = (float) (x - Math.floor(x));
        // The step is a quarter of the range with its fraction raised to the next quarter, and a
        // zero fraction still gets 0.25. Min 12.3 and max 19.6 give the range 12 to 20, x = 2,
        // step 2.25 and marks 12, 14.25, 16.5, 18.75, 21. A range of 6 gives x = 1.5 and step 1.5.
        if (chazhi1 <= 0.25) {
            y = 0.25f;
            isBai = true;
        } else if (chazhi1 <= 0.5) {
            y = 0.5f;
            isBai = false;
        } else if (chazhi1 <= 0.75) {
            y = 0.75f;
            isBai = true;
        } else {
            y = 1;
            isBai = false;
        }
        float kedu = (float) (Math.floor(x) + y);

        Logger.i(tag, "------kedu=:" + kedu);
        // Exactly five marks are made from the floored minimum up, so the top mark can lie above
        // the rounded maximum.
        for (int i = 0; i < 5; i++) {


            float temp = minTemp + i * kedu;

            if (isBai) {
                // Rounding to two or one decimals removes float drift from the multiply and add,
                // so labels print as 14.25 rather than a long fraction.
                temp = Math.round(100f * temp) / 100f;
                markList.add(temp);
            } else {
                temp = Math.round(10f * temp) / 10f;
                markList.add(temp);
            }
            Logger.i(tag, i + "------刻度i=:" + temp);
        }


        initDrawMark();

    }


    /**
     * 将数据转换成当前温度单位，再重新计算刻度，放到markListDraw里
     *
     * @return
     */
    private void initDrawMark() {
        // Repeats the mark computation on values converted to the display unit. Both the labels
        // and the point positions use these marks.
        markListDraw.clear();

        List<Float> tempListDo = new ArrayList<Float>();
        //重新获取转化后的数据
        for (int i = 0; i < temperatureList.size(); i++) {
            tempListDo.add(UnitsUtil.getInstance().
                    getTemperatureFloat(temperatureList.get(i)));
        }


        Collections.sort(tempListDo);

        // As in initData, an empty list throws here. The marks start from the floored converted
        // minimum, so they can differ from markList when the unit is not the raw one.
        float min = tempListDo.get(0);
        float max = tempListDo.get(tempListDo.size() - 1);
        float maxTemp = (float) Math.ceil(max);//向上取整
        float minTemp = (float) Math.floor(min);//向下取整
        float x = (maxTemp - minTemp) / 4;//刻度值

        float y = 0;
        float chazhi1 = 0;

        chazhi1 = (float) (x - Math.floor(x));
        if (chazhi1 <= 0.25) {
            y = 0.25f;
            isBai = true;
        } else if (chazhi1 <= 0.5) {
            y = 0.5f;
            isBai = false;
        } else if (chazhi1 <= 0.75) {
            y = 0.75f;
            isBai = true;
        } else {
            y = 1;
            isBai = false;
        }
        float kedu = (float) (Math.floor(x) + y);

        Logger.i(tag, "------kedu=:" + kedu);
        for (int i = 0; i < 5; i++) {


            float temp = minTemp + i * kedu;

            if (isBai) {
                temp = Math.round(100f * temp) / 100f;
                markListDraw.add(temp);
            } else {
                temp = Math.round(10f * temp) / 10f;
                markListDraw.add(temp);
            }
            Logger.i(tag, i + "------刻度i=:" + temp);
        }

    }


    /**
     * The colours and text size passed to PaintUtils are replaced right after by explicit ARGB
     * values and a 26-pixel text size, and those later values are what gets drawn.
     */
    private void init() {
        paintLine = PaintUtils.getInstance().makelinePaint
                (R.color.blue, 3);
        paintLine.setColor(0xff007aff);
        paintMarkline = PaintUtils.getInstance().makelinePaint
                (R.color.blue_line, 2);
        paintMarkline.setColor(0x2203a9df);

        paintText = PaintUtils.getInstance().makeTextPaint
                (R.color.public_text_gray, 20);
        paintText.setTextSize(26);

        // The bounds of the sample text "9999" serve as the label box: its width sets the side
        // margins and its height the row spacing.
        rect = PaintUtils.getInstance().getRect(paintText, "9999");
    }

    Paint paintLine, paintMarkline, paintText;
    Rect rect;

    private void drawCount(Canvas canvas) {
        canvas.drawARGB(0xff, 0xff, 0xff, 0xff);

        float startX = rect.width() * 1.5f + 15f;
        float endY = viewH - rect.height() * 3;//为了显示时间
        float endX = viewW - rect.width() - 15;

        // The bottom line sits three label heights above the view's bottom to leave room for the
        // dates, and the lines are everY apart. With viewH 600 and label height 20, endY is 540,
        // everY is 125 (integer division) and startY is 40.
        float everY = (viewH - rect.height() * 5) / 4;
        float startY = endY - 4 * everY;

        //间距
        everyWPx = (endX - startX) / (temperatureList.size() - 1) * 1.0f;
        // everyWPx spreads the points from startX to endX, one step per value after the first.
        // With a single value the step is not finite, but the segment loop then draws nothing.
        // everyHPx maps one display degree to pixels over the four-step span, which is never zero
        // since the step is at least 0.25.
        everyHPx = (float) (endY - startY) / (markListDraw.get(4) - markListDraw.get(0));
        Loger.i(tag, "everyHPx:" + everyHPx);

        //画刻度线
        for (int i = 0; i < markList.size(); i++) {
            //刻度线两端各向外延长15像素
            canvas.drawLine(startX - 15f, endY - i * everY, endX + 15f, endY - i * everY, paintMarkline);
            // Labels start half a label width from the left edge. Their baseline is half a label
            // height below the line, roughly centring the text on it.
            canvas.drawText("" + String.valueOf(markListDraw.get(i)), (float) (rect.width() * 0.5), endY - i * everY + rect.height() / 2, paintText);

        }

        ///////////////////画时间
        String nowData = dateFormat.format(new Date());
        // The start label is today minus one less than the list size in days. For example, 30
        // values start 29 days ago.
        String startData = UtilityDateTime.getInstance().
                nDaysAfterOneDateString(
                        UtilityDateTime.getInstance().getDate(), -(temperatureList.size() - 1));
        // If the start string does not parse, date stays the current moment and the start label
        // shows today.
        Date date = new Date();
        try {
            date = dateFormat2.parse(startData);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        startData = dateFormat.format(date);
        Loger.i(tag, "startData:" + startData);
        Rect rect2 = PaintUtils.getInstance().getRect(paintText, nowData);

        // Both dates sit 1.5 label heights below the bottom line. The end date is right-aligned to
        // endX by its own measured width.
        canvas.drawText(startData, startX, rect.height() * 1.5f + endY, paintText);
        canvas.drawText(nowData, endX - rect2.width(), rect.height() * 1.5f + endY, paintText);

        for (int i = 1; i < temperatureList.size(); i++) {
            // Segment i joins value i-1 to value i, so n values give n-1 segments. With marks 12
            // to 21, a converted value of 16.5 lands halfway between the bottom and top lines.
            float xsatrt = (i - 1) * everyWPx + startX;
            float xend = (i) * everyWPx + startX;
            // Heights are measured in the display unit from the bottom mark.
            float ysatrt = endY - (UnitsUtil.getInstance().getTemperatureFloat(temperatureList.get(i - 1)) - markListDraw.get(0)) * everyHPx;
            float yend = endY - (UnitsUtil.getInstance().getTemperatureFloat(temperatureList.get(i)) - markListDraw.get(0)) * everyHPx;
            canvas.drawLine(xsatrt, ysatrt, xend, yend, paintLine);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, not even the white background.
        if (temperatureList != null && temperatureList.size() > 0) {
            drawCount(canvas);
        }
    }
}
