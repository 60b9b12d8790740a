/*
 * Scores fish activeness for each hour of a day from tide data. A per-day base comes from
 * dateWeight (season bands) and tidesSizeWeight (tide name from the lunar calendar); each tide
 * point then adds a partial-tide level from ConstituentTides and a sun level near sunrise or
 * sunset. Points are summed in groups of twelve, one group per hour, into a 24-slot array. The
 * static overloads build a TidesViewData from raw lists and pass it to the instance method.
 */
package com.valvoro.abp.tideweather.tidev2.arithmetic;

import com.fenvirio.model.TideResult;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TidePeakPoint;
import android.content.Context;
import android.util.Log;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.ConstituentInfo;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.util.StringUtils;

import java.util.List;

public class FishActiveness {
	private String tag = "FishActivenessAngler";

	public static int[] getFishActiveness(Context context, TidesViewData tidesData) {
		return new FishActiveness().getFishActiveness(tidesData, context);
	}

	/**
	 * getFishActiveness for a day (yyyy-MM-dd) given by its curve and peaks, with the peaks of the
	 * days before and after.
	 */
	public static int[] getFishActiveness(Context context, String date, List<TidePoint> points, List<TidePeakPoint> today,
			List<TidePeakPoint> yesterday, List<TidePeakPoint> tomorrow, SunMoonTime sunMoonTime) {
		TidesViewData tidesData = new TidesViewData();
		tidesData.setTideDate(date);
		TideResult result = new TideResult();
		result.setTidePoints(points);
		result.setPeakPoints(today);
		tidesData.setTodayResult(result);
		// The same result serves as today's and as the general result: the hour loop reads points
		// through getTodayResult, partialTide reads peaks through getResult.
		tidesData.setResult(result);
		TideResult before = new TideResult();
		before.setPeakPoints(yesterday);
		tidesData.setYesterdayResult(before);
		TideResult after = new TideResult();
		after.setPeakPoints(tomorrow);
		tidesData.setTomorrowResult(after);
		tidesData.setSunMoonTime(sunMoonTime);
		return getFishActiveness(context, tidesData);
	}

	/** The same as the list form of getFishActiveness. */
	public static int[] getFishActiveness2(Context context, String date, List<TidePoint> points, List<TidePeakPoint> today,
			List<TidePeakPoint> yesterday, List<TidePeakPoint> tomorrow, SunMoonTime sunMoonTime) {
		return getFishActiveness(context, date, points, today, yesterday, tomorrow, sunMoonTime);
	}

	public int[] getFishActiveness(TidesViewData tidesData, Context context) {
		Log.i(tag, "date:" + tidesData.getTideDate());
		int dateLevel = dateWeight(tidesData.getTideDate());// 日期权重，根据调研
		int tidesSizeLevel = tidesSizeWeight(tidesData.getTideDate(), context);// 大小潮曲线：查阅节气
		// 潮汐数据
		TideResult tideResult = tidesData.getTodayResult();
		Log.i(tag, "tideResult:" + tideResult.toString());
		int partial = 0;
		int sun = 0;
		int hours = 0;
		// Twelve points fill one hour, so up to 288 points fit the 24 slots; points after the last
		// full group of twelve are not scored.
		int[] ac = new int[24];
		Log.i(tag, "size:" + tideResult.tidePoints.size());
		for (int i = 0; i < tideResult.tidePoints.size(); i++) {
			TidePoint tidePoint = tideResult.getTidePoints().get(i);
			int partialTideLevel = partialTide(tidesData, tidePoint, i);// 分潮曲线，幅度和朔望
			int sunWeightLevel = sunWeight(tidePoint, tidesData.getSunMoonTime());// 日出日落
			Log.i(tag, i+"---sunWeightLevel:"+sunWeightLevel+"-----partialTideLevel:"+partialTideLevel);
			partial = partial + partialTideLevel;
			
			Log.i(tag, "partial:"+partial+" 分潮点:"+partialTideLevel + "  时间:" + tidePoint.getMinuts());
			sun = sun + sunWeightLevel;
			// 每12个潮汐点汇总为一个小时的分值
			if (i != 0) {
				// Closes a group at i = 11, 23 and so on, after every twelfth point.
				if ((i + 1) % 12 == 0) {
					// The base is counted once per point to match the twelve summed levels,
					// averaged over 12 and scaled from 16 to 10. Example: base 3+4, partial 36,
					// sun 12 give (84+36+12)/12 = 11, and 11/16*10 = 6.875 rounds to 7; results
					// run from 1 to 9.
					int heigh = (int) Math.round((((dateLevel + tidesSizeLevel) * 12 + partial + sun) / 12.0 / 16 * 10));
									
					ac[hours] = heigh;
					hours = hours + 1;
					
					partial = 0;
					sun = 0;
				}

			}
		}

		return ac;
	}
	
	/**
	 * Counts peaks strictly before minute m, telling ConstituentTides which peak interval the
	 * point lies in; 0 means before the first peak.
	 */
	private int getLevelArea(List<TidePeakPoint> peakPoints, int m) {
		int ret = 0;
		for(TidePeakPoint peakPoint: peakPoints) {
			 if(m > peakPoint.getMinuts()) {
				 ret++;
			 }
		}
		return ret;
	}
	
	 // ///////分潮曲线等级推算,随时间改变而改变，每改变一次推算一次
	private int partialTide(TidesViewData tidesData, TidePoint tide, int i) {
		int level = 1;
		ConstituentInfo info = ConstituentTides.somewhatTides(tidesData, tide, getLevelArea(tidesData.getResult().peakPoints,tide.getMinuts()));
		String tideString = info.getConstituentNumber()+"";
		Log.i(tag, i + "----info:" +  info);
		// A falling section (rear below before) makes the number negative, so rising and falling
		// tides map to different levels.
		if(info.getRear() - info.getBefore() < 0) {
			tideString = "-" + info.getConstituentNumber();
		}
		// Rising: 1 at 1–2 up to 4 at 6–9; falling: 4 at 1–4 down to 1 at 8–9; 0 and ±10 give 0,
		// and any other number keeps the default 1.
		switch (StringUtils.toInt(tideString)) {
		case 0:
			level = 0;
			break;
		case 1:
			level = 1;
			break;
		case 2:
			level = 1;
			break;
		case 3:
			level = 2;
			break;
		case 4:
			level = 2;
			break;
		case 5:
			level = 3;
			break;
		case 6:
			level = 4;
			break;
		case 7:
			level = 4;
			break;
		case 8:
			level = 4;
			break;
		case 9:
			level = 4;
			break;
		case 10:
			level = 0;
			break;
		case -1:
			level = 4;
			break;
		case -2:
			level = 4;
			break;
		case -3:
			level = 4;
			break;
		case -4:
			level = 4;
			break;
		case -5:
			level = 3;
			break;
		case -6:
			level = 2;
			break;
		case -7:
			level = 2;
			break;
		case -8:
			level = 1;
			break;
		case -9:
			level = 1;
			break;
		case -10:
			level = 0;
			break;

		default:
			break;
		}
		return level;
	}
	
	/**
	 * Defaults to 1; later checks overwrite earlier ones, so the inner bands 03-14 to 04-11 and
	 * 09-22 to 11-09 score 4 over the outer bands' 3.
	 */
	private  int dateWeight(String date) {
		int ylevel = 1;
		// Only the year is taken so the bands repeat each year; the date must be in yyyy-MM-dd
		// form.
		String year = date.split("-")[0];
		String d1 = year + "-03-05";
		String d2 = year + "-05-22";

		String d3 = year + "-03-14";
		String d4 = year + "-04-11";

		String d5 = year + "-08-07";
		String d6 = year + "-12-23";

		String d7 = year + "-09-22";
		String d8 = year + "-11-09";
		
		
		if (AriUitl.compareDate(d1, date) && AriUitl.compareDate(date, d2)) {
			ylevel = 3;
		}
		if (AriUitl.compareDate(d3, date) && AriUitl.compareDate(date, d4)) {
			ylevel = 4;
		}
		if (AriUitl.compareDate(d5, date) && AriUitl.compareDate(date, d6)) {
			ylevel = 3;
		}
		if (AriUitl.compareDate(d7, date) && AriUitl.compareDate(date, d8)) {
			ylevel = 4;
		}
		return ylevel;
	}

	private  int tidesSizeWeight(String date, Context context) {
		// Stays 0 when the name is empty or matches none of the three names; the match uses
		// localized strings, so the calendar and resources must agree.
		String spring = ChineseCalendarGB.getInstance().getTideName(date);
		int clevel = 0;
		Log.i(tag, "spring:"+spring);
		if (!StringUtils.isStringNull(spring)) {
			if (spring.equals(StringUtils.getString(R.string.Weather_MonthTide_Neap))) {
				clevel = 2;
			} 
			if(spring.equals(StringUtils.getString(R.string.Weather_MonthTide_Middle))) {
				clevel = 3;
			}
			if(spring.equals(StringUtils.getString(R.string.Weather_MonthTide_Spring))){
				clevel = 4;
			}
		}
		return clevel;
	}

	private int sunWeight(TidePoint tide, SunMoonTime sunMoonTime) {
		// Points from 30 minutes before to 60 after sunrise, or 60 before to 30 after sunset,
		// score 3, others 1; sunrise at 360 gives 330 to 420.
		int tlevel = 1;

		int sunRise = AriUitl.doubleToMinute(sunMoonTime.getSunRise()[0]);
		int sunSet = AriUitl.doubleToMinute(sunMoonTime.getSunSet()[0]);

		if ((tide.getMinuts() >= sunRise - 30) && (tide.getMinuts() <= sunRise + 60)) {
			tlevel = 3;
		}
		if ((tide.getMinuts() >= sunSet - 60)  && (tide.getMinuts() <= sunSet + 30)) {
			tlevel = 3;
		}

		return tlevel;
	}
}
