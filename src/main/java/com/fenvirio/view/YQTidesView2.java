/*
 * Draws a tide chart's background and axes for one day or two days. setData stores the date,
 * geohash and peak lists, and derives the pixel scales from the tide height range; it must run
 * before the first draw, because onDraw reads those fields. onDraw then paints, in order, the
 * background with sunrise and sunset icons and times, then the hour axis and the height axis, then
 * calls addTides. nowTimeSync refreshes timeX, the current minute of the day, and requests a
 * redraw.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.format.Time;
import android.view.View;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.tidev2.util.UtilityImage;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.PaintUtils;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.bitmap.BitmapUtils;
import com.valvoro.util.system.DensityUtils;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;

import java.util.List;

public class YQTidesView2 extends View {
	/**
	 * When true, the x axis spans two days (576 five-minute slots) instead of one (288 slots).
	 */
	private boolean mIs48H;
	private String mTideDate;
	private String mGeoHash;
	private int timeX;
	private int mViewHeight;
	private int mStartX, mEndX, mEndY, mStartY, mEndPX, mEndPY;
	/**
	 * mEveryMinutePx is the pixels per five-minute slot, because setData divides the width by the
	 * slot count, not by minutes; mEveryTideHeightPx is the pixels per centimetre of tide height.
	 */
	private float mEveryTideHeightPx, mEveryMinutePx;
	/**
	 * mYuShu holds editTime modulo 5.
	 */
	private int mEditTime,mYuShu;
	private float mTopTideHeight,mBotTideHeight;

	private List<TidePeakPoint> mTodayData;
	private List<TidePeakPoint> mTomorrowData;

	/**
	 * Offset added to heights in getWaveH; drawXYAxis also uses it to shift every height mark on
	 * the axis.
	 */
	public float benchmark = 0;
	/**
	 * One label every three hours; the closing "0" marks the midnight at the right edge.
	 */
	private static final String[] timeMark24={"0","3", "6", "9", "12", "15", "18", "21", "0"};
	private static final String[] timeMark48={"0","3", "6", "9", "12", "15", "18", "21", "0","3", "6", "9", "12", "15", "18", "21", "0"};

	public YQTidesView2(Context context) {
		super(context);
		timeX = nowTime();
	}

	/**
	 * Integer division, so index 23 gives 4.
	 */
	public int getTidePoint(int index) {
		int xPoint;
		xPoint = index / 5;
		return xPoint;
	}

	/**
	 * Minutes since local midnight, e.g. 14:30 gives 870.
	 */
	public int nowTime() {
		Time time = new Time();
		time.setToNow();
		int nowT = time.hour * 60 + time.minute;
		return nowT;
	}

	/**
	 * The offset height is turned into text by string concatenation, then formatted by UnitsUtil
	 * in the user's height unit.
	 */
	public String getWaveH(double wave) {
		wave += benchmark;
		return UnitsUtil.getInstance().getHeight(wave + "");
	}

	public void nowTimeSync() {
		timeX = nowTime();
		// Without invalidate, the new timeX would not reach onDraw until some other redraw.
		invalidate();  // 必须加
	}

	public void setData(boolean is48H, String tideDate,String geoHash, int viewHeight, int editTime,List<TidePoint> tideData,List<TidePeakPoint> todayData,List<TidePeakPoint> tomorrowData) {
		mIs48H=is48H;
		mTideDate=tideDate;
		mGeoHash=geoHash;
		mViewHeight = viewHeight;
		mEditTime = editTime;
		mTodayData = todayData;
		mTomorrowData=tomorrowData;
		initTopBotHeight(tideData);
		mYuShu = mEditTime % 5;
		mStartX = DensityUtils.dip2px(getContext(), 15);
		mEndX = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 45);
		mEndPX = DensityUtils.dip2px(getContext(), 10);
		if (mIs48H){
			// Example: if mEndX - mStartX is 900 px, one day gives 900 / 288 = 3.125 px per slot,
			// and two days give half that.
			mEveryMinutePx = (float) (mEndX - mStartX) / (24 * 12 + 24 * 12);
		}else{
			mEveryMinutePx = (float) (mEndX - mStartX) / (24 * 12);
		}

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(getContext().getResources().getDimension(R.dimen.size_14));

		mEndPY = DensityUtils.dip2px(getContext(), 20);
		mStartY = DensityUtils.dip2px(getContext(), 35);
		// Leaves room under the baseline for the hour labels, measured with "21" at the label text
		// size, plus 10dp.
		mEndY=mViewHeight-UtilityImage.getRect(paint,"21").height()-DensityUtils.dip2px(getContext(), 10);
		// Example: a top of 3.9 m and a bottom of -0.1 m span 400 cm, so 800 px of drawable height
		// gives 2 px per cm.
		mEveryTideHeightPx = (mEndY - mEndPY - mStartY) / ((mTopTideHeight - mBotTideHeight) * 100);
	}

	/**
	 * Pads the observed min and max by one sixth of their range on each side, then rounds each to
	 * 0.1 m. Example: heights 0.4 to 3.4 give a range of 3.0 and padding of 0.5, so bottom -0.1
	 * and top 3.9. The ±100 starting values assume every height lies inside that band.
	 */
	private void initTopBotHeight(List<TidePoint> tideData){
		double tempUp=-100.0,tempBot=100.0;
		for (TidePoint node : tideData) {
			if(node.getHeight()>tempUp){
				tempUp= node.getHeight();
			}
			if(node.getHeight()<tempBot){
				tempBot= node.getHeight();
			}
		}
		double x =(float)((tempUp-tempBot)/6);
		mBotTideHeight = (float)(tempBot-x);
		mBotTideHeight=Math.round(mBotTideHeight * 10) / 10.0f;
		mTopTideHeight = (float)(tempUp+x);
		mTopTideHeight=Math.round(mTopTideHeight * 10) / 10.0f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBg(canvas);
		drawXYAxis(canvas);   // 画X轴 Y轴
		addTides(canvas);
	}

	/**
	 * The sun times come from the geohash's decoded coordinates and the date in mTideDate, which
	 * is split on "-" and must read year-month-day.
	 */
	private void drawBg(Canvas canvas) {
		Paint mPaint = new Paint();
		mPaint.setColor(getContext().getColor(R.color.newtides_fish_bg2));
		RectF f = new RectF();
		f.top = 0;
		f.bottom = mViewHeight;
		f.left = 0;
		f.right = mEndX + mEndPX;
		canvas.drawRect(f, mPaint);

		Bitmap image03 = BitmapUtils.getRatioBitmap(R.drawable.tide_runset, 1, getContext());
		Bitmap image04 = BitmapUtils.getRatioBitmap(R.drawable.tide_sunrise, 1, getContext());
		float size = getContext().getResources().getDimension(R.dimen.size_12);
		Paint paint = PaintUtils.getInstance().makeTextPaint(getContext().getColor(R.color.newtides_low_rect),size);


		String[] arrdate = mTideDate.split("-");
		int year = Integer.parseInt(arrdate[0]);
		int month = Integer.parseInt(arrdate[1]);
		int day = Integer.parseInt(arrdate[2]);
		double[] latLng = Geohash.decode(mGeoHash);
		SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(latLng[1], latLng[0], year, month, day, Utility.getTimeZoneD());
		if (null != sunMoonTime){
			// A non-positive sunset hour is drawn at the day's end (24), and a non-positive
			// sunrise at its start (0).
			double sunSet = sunMoonTime.getSunSet()[0]>0?sunMoonTime.getSunSet()[0]:24;
			double sunRise = sunMoonTime.getSunRise()[0]>0?sunMoonTime.getSunRise()[0]:0;

			int rise=UtilityDateTime.doubleToMinute(sunRise);
			int set=UtilityDateTime.doubleToMinute(sunSet);

			// Minutes become a slot by integer division by 5, then pixels; half the sunset icon's
			// width centres both icons. Example: 06:00 is 360 min, slot 72, so 72 × 3.125 = 225 px
			// past mStartX.
			float x1 = (int) ((rise / 5) * mEveryMinutePx) + mStartX - image03.getWidth() / 2.0f;
			float x2 = (int) ((set / 5) * mEveryMinutePx) + mStartX - image03.getWidth() / 2.0f;

			canvas.drawBitmap(image04, x1, mEndY - image04.getHeight(), paint);
			canvas.drawBitmap(image03, x2, mEndY - image03.getHeight(), paint);

			String mSetH = UtilityDateTime.doubleToHourNoNegative(sunMoonTime.getSunSet()[0]);
			String mRiseH = UtilityDateTime.doubleToHourNoNegative(sunMoonTime.getSunRise()[0]);
			Rect rect = UtilityImage.getRect(paint, mSetH);
			float y = mEndY;
			// Lifts the text baseline so that text shorter than the icon sits centred on it.
			if(rect.height()<image03.getHeight()){
				y = y - (image03.getHeight()-rect.height())/2.0f;
			}

			canvas.drawText(mSetH,x2 + image03.getWidth() ,y, paint);
			canvas.drawText(mRiseH,x1 +image04.getWidth(),y, paint);
		}

		if (!mIs48H)  // 日视图
			return;

		String tomorrowDate = UtilityDateTime.nDaysAfterOneDateString(mTideDate, 1);
		String[] arrdate2 = tomorrowDate.split("-");
		int year2 = Integer.parseInt(arrdate2[0]);
		int month2 = Integer.parseInt(arrdate2[1]);
		int day2 = Integer.parseInt(arrdate2[2]);
		SunMoonTime sunMoonTime2 = SunMoonTime.getSunMoonTime(latLng[1], latLng[0], year2, month2, day2, Utility.getTimeZoneD());
		if (null != sunMoonTime2){
			double sunSet2 = sunMoonTime2.getSunSet()[0]>0?sunMoonTime2.getSunSet()[0]:24;
			double sunRise2 = sunMoonTime2.getSunRise()[0]>0?sunMoonTime2.getSunRise()[0]:0;

			int rise=UtilityDateTime.doubleToMinute(sunRise2);
			int set=UtilityDateTime.doubleToMinute(sunSet2);

			// Adding 288 slots moves the second day's sun icons into the right half of the two-day
			// axis.
			float x1 = (int) ((rise / 5 + 288) * mEveryMinutePx) + mStartX - image03.getWidth() / 2.0f;
			float x2 = (int) ((set / 5 + 288) * mEveryMinutePx) + mStartX - image03.getWidth() / 2.0f;

			canvas.drawBitmap(image04, x1, mEndY - image04.getHeight(), paint);
			canvas.drawBitmap(image03, x2, mEndY - image03.getHeight(), paint);


			String mSetH = UtilityDateTime.doubleToHourNoNegative(sunMoonTime2.getSunSet()[0]);
			String mRiseH = UtilityDateTime.doubleToHourNoNegative(sunMoonTime2.getSunRise()[0]);
			float y = mEndY;
			Rect rect = UtilityImage.getRect(paint, mSetH);
			if(rect.height()<image03.getHeight()){
				y = y - (image03.getHeight()-rect.height())/2.0f;
			}

			canvas.drawText(mSetH,x2+image03.getWidth(),y, paint);
			canvas.drawText(mRiseH,x1 +image04.getWidth(),y, paint);
		}
	}

	/**
	 * Paints the right-hand panel, the baseline and the bottom strip, then the hour ticks, the
	 * height ticks and labels, and the benchmark text.
	 */
	private void drawXYAxis(Canvas canvas) {  //画x y 轴的坐标
		Paint mPaint=new Paint();
		mPaint.setColor(getContext().getColor(R.color.newtides_click_bg));
		RectF f=new RectF();
		f.top=0;
		f.bottom=mEndY ;
		f.left=mEndX + mEndPX;
		f.right= DensityUtil.getScreenW(getContext()) ;
		canvas.drawRect(f,mPaint);

		int ls = DensityUtils.dip2px(getContext(), 1.2f);
		Paint paint = PaintUtils.getInstance().makelinePaint(getContext().getColor(R.color.black), ls);

		canvas.drawLine(0, mEndY , mEndX + mEndPX, mEndY , paint);

		RectF f2=new RectF();
		f2.top=mEndY ;
		f2.bottom=mViewHeight;
		f2.left=0;
		f2.right= mEndX + mEndPX;
		canvas.drawRect(f2,mPaint);

		String[] timeMark = mIs48H ? timeMark48:timeMark24;
		// With 9 marks there are 8 gaps, so each gap is three hours wide in either mode.
		float lenPx = (float) (mEndX - mStartX) * 1.0f / (timeMark.length - 1);
		int lenTp = DensityUtils.dip2px(getContext(), 5.0f);
		Paint mP = new Paint();  //标志
		mP.setStyle(Paint.Style.FILL);
		mP.setAntiAlias(true);
		mP.setColor(getContext().getColor(R.color.newtides_text_mark));
		mP.setTextSize(getContext().getResources().getDimension(R.dimen.size_14));

		for (int i = 0; i < timeMark.length; i++) {
			// Even indices (every six hours) get a full tick and a label; odd indices get a
			// half-height tick and no label.
			if (i % 2 == 0){
				canvas.drawLine(mStartX + (i * lenPx), mEndY , mStartX + (i * lenPx), mEndY  + lenTp, paint);
				Rect rect = UtilityImage.getRect(mP, timeMark[i]);
				float ex = mStartX + (i * lenPx) - (float)rect.width() / 2.0f;
				canvas.drawText(timeMark[i], ex, mEndY + lenTp * 1.5f + rect.height(), mP);
			}else{
				canvas.drawLine(mStartX + (i * lenPx), mEndY, mStartX + (i * lenPx), mEndY + (float)lenTp/2.0f, paint);
			}
		}

		// The label step is a quarter of the range, rounded up to a multiple of 0.5 that is at
		// least 0.5. Example: 0.7 gives (int)1.4 = 1, so 1.0; 0.3 gives 0.5; 1.0 stays as it is.
		float yt=(mTopTideHeight -mBotTideHeight )/4.0f;
		float perYt=yt;
		// step shown on the axis labels, in the user's height unit
		float labelYt;

		if(UnitsUtil.getInstance().getHeightUnits().equals("m")){
			if(yt%0.5 != 0){
				float x=(int)( yt/0.5);
				perYt=0.5f * x + 0.5f;
			}
			labelYt=perYt;
		}else{
			labelYt=StringUtils.toFloat(UnitsUtil.getInstance().getHeight(yt + ""));
			if(labelYt%0.5 != 0){
				float x=(int)( labelYt/0.5);
				labelYt=0.5f * x +0.5f;
			}
			perYt=(float)UnitsUtil.getInstance().FTtoM(labelYt);
		}

		mP.setColor(getContext().getColor(R.color.black));
		Rect rect = UtilityImage.getRect(mP, "8.0");
		// Mark i is at height i × perYt. Its pixel y is measured up from mEndY - mEndPY relative
		// to the padded bottom, then moved down by the benchmark. yMark2 adds a minor tick half a
		// step lower.
		for (int i=-100; i< 100; i++) {
			float yMark =benchmark*mEveryTideHeightPx *100+((float) (mEndY  - mEndPY - ((float)i*perYt - mBotTideHeight) * mEveryTideHeightPx*100));
			float yMark2=(float) (benchmark*mEveryTideHeightPx *100+(mEndY  - mEndPY - ((i-0.5)*perYt - mBotTideHeight) * mEveryTideHeightPx*100.0));
			float y=(float) i*labelYt;
			// The zero mark gets a filled triangle pointer in place of a short tick.
			if (0 == y) {
				Path trianglePath = new Path();
				trianglePath.moveTo(mEndX + mEndPX, yMark);
				trianglePath.lineTo(mEndX + mEndPX+14, yMark-12);
				trianglePath.lineTo(mEndX + mEndPX+14,yMark+12);
				trianglePath.close();
				// Marks within 20 px of the baseline, or below it, are skipped so they don't
				// overlap the hour labels.
				boolean flag=yMark < (mEndY  - 20) ;
				if(flag){
					paint.setStyle(Paint.Style.FILL);
					canvas.drawPath(trianglePath, paint);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawText(y + "", mEndX + mEndPX + 20, yMark+rect.height()/2.0f, mP);
				}
			} else {
				if (yMark < (mEndY  - 20)){
					canvas.drawLine(mEndX + mEndPX, yMark, (mEndX + mEndPX) + 5, yMark, paint);
					canvas.drawText(y + "", mEndX + mEndPX + 20, yMark+rect.height()/2.0f, mP);
				}
			}

			if (yMark2 < (mEndY  - 20)) {
				canvas.drawLine(mEndX + mEndPX, yMark2, (mEndX + mEndPX) + 5, yMark2, paint);
			}
		}

		// Repaints the bottom-right corner in the background colour and centres the formatted
		// benchmark text in it.
		Paint bg =new Paint();
		bg.setColor(getContext().getColor(R.color.newtides_fish_bg2));
		RectF f3 =new RectF();
		f3.top=mEndY  ;
		f3.bottom= mViewHeight;
		f3.left=mEndX + mEndPX;
		f3.right= DensityUtil.getScreenW(getContext());
		canvas.drawRect(f3,bg);

		mP.setColor(getContext().getColor(R.color.white));
		String benchmarkText=UnitsUtil.getInstance().getLength(benchmark);
		Rect rRing2 = UtilityImage.getRect(mP,benchmarkText+"");
		float x= f3.left+(f3.right-f3.left-rRing2.width())/2.0f;
		float y= f3.top + rRing2.height()+(f3.bottom-f3.top-rRing2.height())/2.0f;
		canvas.drawText(benchmarkText+"" ,x ,y , mP);


	}

	private void addTides(Canvas canvas) {}
}
