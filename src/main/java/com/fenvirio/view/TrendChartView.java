/*
 * Draws a square 24-hour trend chart of one value series. setData copies the values, their hours
 * and the low/high range. onDraw turns that range into a row step, and drawView then lays out six
 * labelled rows, plots each point joined to the next, and stores a touch rectangle for each point.
 * onTouchEvent reads those rectangles to set the selected index. On the next draw, a dashed marker
 * and a value bubble go on the selected point, or on the current-hour point when the current-value
 * option is on.
 */
package com.fenvirio.view;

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
import com.valvoro.util.DensityUtil;
import com.valvoro.util.Loger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrendChartView extends View {
	/**
	 * Pixel margin used as the x of the row labels and as the gap left at the right end of each
	 * grid line.
	 */
	private final int marlr;
	private final int titletextsize;
	private final int othertextsize;
	private final int bottomtextcolor;
	private final int linew;
	private final int trendline;
	private final int trendlinecolor;
	private final Paint paint;
	private final Paint linpaint;
	private final Paint paintcir;
	private final Paint curpaint;
	/**
	 * Rebuilt on each draw: the unit label first, then the six row values from top to bottom.
	 */
	private final List<String> leftitemtext = new ArrayList<>();
	/**
	 * Rebuilt on each draw with a 30-pixel square around each point. The list index equals the
	 * data index, which onTouchEvent relies on, so touches before the first draw hit nothing.
	 */
	private final List<RectF> rectcircle = new ArrayList<>();
	/**
	 * Index of the touched point, or -1 before any hit. setData does not reset it, so a new data
	 * set keeps the same index, and drawView skips the marker if the index falls out of range.
	 */
	private int click = -1;
	private boolean mShowCurNum; //是否显示当前数值。
	private int mType;//0int or 1float
	private String mUnit;

	private final List<Float> mDataList = new ArrayList<>();
	private final List<Integer> mDataTime = new ArrayList<>();
	private float mLow = 0;
	private float mHigh = 0;

	public TrendChartView(Context context,AttributeSet set) {
		super(context,set);
		marlr = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
		titletextsize = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
		othertextsize = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
		int lineColor = Color.parseColor("#26ffffff");
		bottomtextcolor = Color.parseColor("#80ffffff");
		linew = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
		trendline = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
		trendlinecolor = Color.WHITE;
		paint = new Paint();
		paint.setAntiAlias(true);
		linpaint =  new Paint();
		linpaint.setAntiAlias(true);
		linpaint.setColor(lineColor);
		linpaint.setStrokeWidth(linew);

		paintcir = new Paint();
		paintcir.setAntiAlias(true);
		paintcir.setColor(Color.WHITE);
		paintcir.setStrokeWidth(trendline);
		DashPathEffect effects = new DashPathEffect(new float[] { 0, 10, 35, 2}, 1);

		curpaint= new Paint();
		curpaint.setAntiAlias(true);


		curpaint.setColor(Color.WHITE);
		curpaint.setPathEffect(effects);
	}

	private void drawView(Canvas canvas, float bottom, List<Float> datas, List<Integer> times, float p) {
		Date date = new Date(System.currentTimeMillis());
		// Current hour, 0 to 23, compared against the stored hours.
		int curt = date.getHours();
		List<Float> sline = new ArrayList<>();
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		paint.setTextSize(titletextsize);
		paint.setColor(trendlinecolor);
		paint.setFakeBoldText(true);
		paint.setFakeBoldText(false);
		paint.setTextSize(othertextsize);
		leftitemtext.clear();
		leftitemtext.add("(" + mUnit + ")");
		// Six row values starting one step below bottom. With bottom 10 and step 5 they are 5, 10,
		// …, 30, so the low value sits one row above the bottom line.
		for (int i = 0; i < 6; i++) {
			sline.add(bottom - p + i * p);
		}
		for (int i = sline.size() - 1; i >= 0; i--) {
			String c =getText(sline.get(i));
			leftitemtext.add(c);
		}

		float stop = DensityUtil.dip2px(getContext(),30);
		// Splits the height, minus 30dp on top and 45dp at the bottom, into one gap per label
		// after the unit label; seven labels give six gaps.
		float eh = (height - stop - DensityUtil.dip2px(getContext(),45))/(leftitemtext.size() -1);

		int maxw = 0;
		for (int i = 0; i < leftitemtext.size(); i++) {
			float y = stop + i * eh;
			canvas.drawText(leftitemtext.get(i),marlr,y,paint);
			if(getTextWidth(paint,leftitemtext.get(i)) > maxw){
				maxw = getTextWidth(paint,leftitemtext.get(i));
			}
		}

		// The axis sits past the widest label plus 20 pixels, so the axis moves when label widths
		// change.
		int startx = maxw + 10 *2;
		int stoptx = marlr + startx;
		for (int i = 0; i < leftitemtext.size(); i++) {
			if( i > 0){
				float y = stop + i * eh;
				canvas.drawLine(stoptx,y , width - marlr, y, linpaint);
			}
		}

		canvas.drawLine(startx+marlr,stop , startx + marlr, stop + (leftitemtext.size() -1) * eh, linpaint);


		rectcircle.clear();
		// Each hour gets one column of the space right of the axis, and points are placed by their
		// hour difference from the first entry.
		int w = (width - maxw -10 *2 - marlr*2)/24;


		// index of the last point at or before the current hour
		int curhours = 0;
		for(int i = 0; i< times.size(); i++){
			if(times.get(i) <= curt){
				curhours = i;
			}
			int curw = 0;
			Loger.i("TrendChart", "p=" + p + " ph=" + eh + " data=" + datas.get(i) + "   " + sline.get(0));
			// Maps a value to y. A value equal to the lowest row value lands on the bottom line,
			// and each step p above it raises the point by one row height eh.
			float y = stop + (leftitemtext.size() -1) * eh - (datas.get(i) - sline.get(0)) * eh / p;
			int x = stoptx + (times.get(i) - times.get(0))*w;
			int sk = times.get(i) % 24;
			String di = "";
			if(sk >= 10){
				di = String.valueOf(sk);
			}else{
				di = "0" + sk;
			}
			// Hour labels go on even indices. With fewer than 24 points, a label also goes where
			// the gap from the previous hour exceeds one. At index 0 the first test is true, so
			// times.get(i-1) is not read.
			if(i % 2 == 0 || (times.size() < 24 && times.get(i) - times.get(i-1) > 1)) {
				curw = getTextWidth(paint, di);
				canvas.drawText(di,
						x - curw / 2.0f,
						stop + (leftitemtext.size() - 1) * eh + othertextsize * 2, paint);
			}
			paint.setColor(trendlinecolor);
			RectF rectF = new RectF();
			rectF.top = y - 15;
			rectF.bottom = y + 15;
			rectF.left = x - 15;
			rectF.right = x + 15;
			rectcircle.add(rectF);
			canvas.drawCircle(x,y, 5,paintcir);
			if(i < times.size() - 1) {
				canvas.drawLine(x, y,
						stoptx + (times.get(i + 1) - times.get(0))*w,
						stop + (leftitemtext.size() -1) * eh - (datas.get(i+1) - sline.get(0)) * eh / p, paintcir);
			}

		}
		if(!mShowCurNum && click == -1){
			return;
		}
		int rclik = click < 0 ? curhours : click;
		if(rclik >= datas.size()){
			return;

		}
		float y = stop + (leftitemtext.size() -1) * eh - (datas.get(rclik) - sline.get(0)) * eh / p;
		int x = stoptx + w * (times.get(rclik) - times.get(0));
		canvas.drawLine(x, stop, x, stop + (leftitemtext.size() -1) * eh, curpaint);
		String ys = getText(datas.get(rclik));
		paint.setTextSize(othertextsize);
		paint.setColor(bottomtextcolor);
		int textw = getTextWidth(paint,ys);
		int textheight = getTextHeight(paint,ys);
		RectF rectF = new RectF();
		// The bubble is the text width plus 20 pixels on each side, and it spans from four to two
		// text sizes above the point.
		rectF.left = x - textw/2.0f - 20;
		rectF.right = x + 20 + textw / 2.0f;
		rectF.bottom = y - othertextsize*2;
		rectF.top = y - othertextsize*4;
		canvas.drawRoundRect(rectF, eh,eh,paint);
		paint.setColor(trendlinecolor);
		canvas.drawText(ys,x - textw/2.0f,  rectF.top + rectF.height()/2 + textheight/2.0f,paint);
		// The ring needs stroke style. Restoring fill and the thin width afterwards keeps the
		// points filled on the next draw.
		paintcir.setStyle(Paint.Style.STROKE);
		paintcir.setStrokeWidth(linew);
		canvas.drawCircle(x,y,10,paintcir);
		paintcir.setStrokeWidth(trendline);
		paintcir.setStyle(Paint.Style.FILL);
	}

	/**
	 * Type 0 truncates to an integer and type 1 keeps one decimal; any other type returns null.
	 * Locale.ENGLISH keeps the decimal point a dot.
	 */
	private String getText(float v) {
		String text = null;
		switch (mType){
			case 0:
				text = String.format(Locale.ENGLISH, "%d", (int)v);
				break;
			case 1:
				text = String.format(Locale.ENGLISH, "%.1f", v);
				break;
		}
		return text;
	}

	/**
	 * Measures only the first character, so str must be non-empty. The result is used to centre
	 * the bubble text vertically.
	 */
	private int getTextHeight(Paint paint, String str) {
		Rect rect = new Rect();
		paint.getTextBounds(str, 0, 1, rect);
		return rect.height();
	}

	//获取长度
	private int getTextWidth(Paint paint, String str) {
		// Sums each character's width rounded up, so the total can exceed the measured string
		// width; null or empty input gives 0.
		int iRet = 0;
		if (str != null && !str.isEmpty()) {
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
		float p = 0;
		if(mType == 0){
			// The step lets four rows cover the spread. For int data, a spread of 17 gives
			// (int)(17/4) + 1 = 5. For float data, a spread of 1.7 gives ceil(4.25)/10 = 0.5. The
			// smallest steps are 1 and 0.1.
			p = mHigh - mLow <= 4 ? 1 : (int)((mHigh - mLow)/4)+1;
		}else {
			p = mHigh - mLow <= 0.4 ? 0.1f : (float) Math.ceil((mHigh - mLow) * 10 / 4.0f) / 10.0f;
		}
		drawView(canvas, mLow, mDataList, mDataTime, p);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int xd = getMeasuredWidth();
		// Uses the measured width for both sides, which keeps the chart square whatever height the
		// layout asks for.
		setMeasuredDimension(xd, xd);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev2) {

		int action = ev2.getAction();
		Log.i("Trednchart","x=" + ev2.getX() + " y=" + ev2.getY() + " action=" + action);
		if(action == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < rectcircle.size(); i++) {
				RectF rectF = rectcircle.get(i);
				Log.i("Trednchart", i + " rectf=" + rectF.toString());
				// The first rectangle containing the touch, in draw order, wins. Returning true
				// consumes the down event; other actions fall through to View.
				if (rectF.contains(ev2.getX(), ev2.getY())) {
					click = i;
					postInvalidate();
					return true;
				}
			}
		}
		return super.onTouchEvent(ev2);
	}

	/**
	 * datas must have at least as many entries as times, because drawing reads datas at every
	 * index of times. showCurNum turns on the current-hour marker, and lowest becomes the bottom row
	 * value.
	 */
	public void setData(boolean showCurNum, int type, String unit, List<Float> datas, List<Integer> times, float lowest, float mHighest) {
		this.mShowCurNum = showCurNum;
		this.mType = type;
		this.mUnit = unit;
		// Copies the entries into the view's own lists, so later changes to the caller's lists do
		// not alter the chart.
		this.mDataList.clear();
		this.mDataList.addAll(datas);
		this.mDataTime.clear();
		this.mDataTime.addAll(times);
		this.mLow = lowest;
		this.mHigh = mHighest;
		postInvalidate();
	}
}
