/*
 * Builds four fishing windows for one day from moon rise and set times, then raises each window's
 * liveness when sunrise, sunset or a high tide falls inside it. getFishActive resets the static
 * list, then runs initTime, sunInfluence, tideInfluence and settlement in that order, each
 * changing the same list, so settlement caps and boosts the scores the earlier steps produced.
 * Times are minutes of the day, 0 to 1440, and -1 means absent. The list instance form only
 * flattens that result into integers.
 */
package com.valvoro.abp.tideweather.tidev2.arithmetic;

import com.fenvirio.model.TideResult;
import com.fenvirio.model.TidePeakPoint;
import android.util.Log;

import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;

import java.util.ArrayList;
import java.util.List;

public class FishActive {

	private static String tag = "FishActive";
	
	/**
	 * Holds the windows of the current call in the fixed order before, middle, min, max as built
	 * by initTime; all steps read and change it.
	 */
	private static List<FishActiveInfo> fishActiveInfo;// 存放最后显示结果

	public static List<FishActiveInfo> getFishActive(SunMoonTime todaySunMoonTime,
			SunMoonTime yesterdaySunMoonTime, SunMoonTime tomorrowSunMoonTime,
			TideResult result) {

		// A new list each call, so windows from an earlier call are never mixed in.
		fishActiveInfo = new ArrayList<FishActiveInfo>();
		// 对象初始化,初始化时段和星级
		initTime(todaySunMoonTime, yesterdaySunMoonTime, tomorrowSunMoonTime);

		sunInfluence(todaySunMoonTime);

		tideInfluence(result);

		settlement();

		for (FishActiveInfo info : fishActiveInfo) {
			// Only positive times are formatted as hours; -1 and 0 are logged as they are.
			Log.i(tag, "time:" + (info.getStartTime() > 0  ? AriUitl.minuteToHour(info.getStartTime()):info.getStartTime()) + "-----"
					+ (info.getEndTime() > 0 ? AriUitl.minuteToHour(info.getEndTime()) : info.getEndTime()) + "   等级:"
					+ info.getLiveness());
		}
		return fishActiveInfo;
	}

	/**
	 * The windows of getFishActive for the day's peaks, as start, end and liveness of each window
	 * one after another.
	 */
	public List<Integer> getFishActive(SunMoonTime todaySunMoonTime, SunMoonTime yesterdaySunMoonTime,
			SunMoonTime tomorrowSunMoonTime, List<TidePeakPoint> peakPoints) {
		// A bare TideResult is enough because tideInfluence reads only its peakPoints.
		TideResult result = new TideResult();
		result.setPeakPoints(peakPoints);
		// Window k sits at indexes 3k, 3k+1 and 3k+2.
		List<Integer> windows = new ArrayList<>();
		for (FishActiveInfo info : getFishActive(todaySunMoonTime, yesterdaySunMoonTime, tomorrowSunMoonTime, result)) {
			windows.add(info.getStartTime());
			windows.add(info.getEndTime());
			windows.add(info.getLiveness());
		}
		return windows;
	}

	// 最后进行级别修正
	private static void settlement() {
		// flag records whether any window reached 4 or more; such scores are capped at 4.
		boolean flag= false;
		for (FishActiveInfo fishActiveInfo2 : fishActiveInfo) {
			if(fishActiveInfo2.getLiveness()>=4){
				fishActiveInfo2.setLiveness(4);
				flag=true;
			}
		}
		if(flag){
			// When some window was capped, the min and max moon windows at indexes 2 and 3 each
			// gain one point up to 4 (3 becomes 4, 4 stays 4); initTime always adds four entries,
			// so these indexes exist.
			fishActiveInfo.get(2).setLiveness(fishActiveInfo.get(2).getLiveness()<=3? fishActiveInfo.get(2).getLiveness()+1:fishActiveInfo.get(2).getLiveness());
			fishActiveInfo.get(3).setLiveness(fishActiveInfo.get(3).getLiveness()<=3?fishActiveInfo.get(3).getLiveness()+1:fishActiveInfo.get(3).getLiveness());
		}
		
	}

	// 潮汐影响分析
	private static void tideInfluence(TideResult result) {
		List<TidePeakPoint> tidePeakPoint = result.peakPoints;
		for (TidePeakPoint tidePeakPoint2 : tidePeakPoint) {
			if (tidePeakPoint2.getType().toString().equals("HIGH")) {
				AriUitl.minuteToHour(tidePeakPoint2.getMinuts());
				int hourInt = tidePeakPoint2.getMinuts();
				for (FishActiveInfo iai : fishActiveInfo) {
					// Each high tide adds one point to every window whose start to end range
					// covers its minute, so two high tides in one window add two points.
					if((iai.getStartTime() >= hourInt && iai.getEndTime() <= hourInt) || (iai.getStartTime() <= hourInt && iai.getEndTime() >= hourInt)){
						iai.setLiveness(iai.getLiveness()+1);
					}

				}

			}

		}

	}

	// 日出日落对鱼活性的影响
	private static void sunInfluence(SunMoonTime todaySunMoonTime) {
		// Only the first sunrise and sunset entries are used; getData turns negative values into
		// -1, which skips the sun bonus.
		int sunRise = getData(todaySunMoonTime.getSunRise()[0]);
		int sunSet = getData(todaySunMoonTime.getSunSet()[0]);
		if (sunRise > 0 && sunSet > 0) {
			for (FishActiveInfo iai : fishActiveInfo) {
				// One shared test, so a window covering both sunrise and sunset still gains only
				// one point.
				if(((iai.getStartTime() >= sunRise && iai.getEndTime() <= sunRise) 
						|| (iai.getStartTime() >= sunSet && iai.getEndTime() <= sunSet) 
						|| (iai.getStartTime() <= sunRise && iai.getEndTime() >= sunRise) 
						|| (iai.getStartTime() <= sunSet && iai.getEndTime() >= sunSet))){
					iai.setLiveness(iai.getLiveness()+1);
				}

			}
		}
	}

	// 对时间时段进行初始化以及默认级别
	private static void initTime(SunMoonTime todaySunMoonTime, SunMoonTime yesterdaySunMoonTime, SunMoonTime tomorrowSunMoonTime) {
		//月升
		int moonRiseStartTime = getData(todaySunMoonTime.getMoonRise());
		//月落
		int moonSetStartTime = getData(todaySunMoonTime.getMoonSet());
		//昨日月升
		int yestdayRisetime =  getData(yesterdaySunMoonTime.getMoonRise());
		//昨日月落
		int yestdaySettime = getData(yesterdaySunMoonTime.getMoonSet());
		//明日月升月落
		int tomorRise = getData(tomorrowSunMoonTime.getMoonRise());
		int tomorSet =	getData(tomorrowSunMoonTime.getMoonSet());
		// 月升月落中间时段
		int middleStartTime = -1;
		// 今日最晚月升月落与明日最早月升月落之间的中间时段
		int rearStartTime = -1;
		// 昨日最晚月升月落与今日最早月升月落之间的中间时段
		int beforeStartTime = -1 ;
		Log.i(tag, "moonRiseStartTime:" + todaySunMoonTime.getMoonRise() + "moonSetStartTime:"
				+ todaySunMoonTime.getMoonSet());

		int min,max,yestmax;
		// When one of today's moon events is missing (-1), it lands in min.
		if(moonRiseStartTime > moonSetStartTime){
			min = moonSetStartTime;
			max = moonRiseStartTime;
		}else{
			min = moonRiseStartTime;
			max = moonSetStartTime;
		}
		if(yestdayRisetime > yestdaySettime){
			yestmax = yestdayRisetime;
		}else{
			yestmax = yestdaySettime;
		}
		if (min >= 0 && max >= 0) {
			// Midpoint between today's two moon events, e.g. min 300 and max 900 give 600.
			middleStartTime = ((max - min) / 2) + min;

		} else if (max >= 0 && min < 0 && yestmax > 0) {
			// 今日只有一个月升或月落时，与昨日最晚的月升月落取中间
			middleStartTime = ((max -(1440 -yestmax))  / 2) ;
		}
		
		if(yestdayRisetime > 0 && yestdaySettime > 0 && min > 0){
			// y is the time from yesterday's later moon event to midnight; the window starts
			// halfway between that event, seen as -y, and min. Example: event at 1300 gives y 140;
			// with min 300, 300 - (140+300)/2 = 80.
			int y = 1440 - getData(yesterdaySunMoonTime.getMoonRise() > yesterdaySunMoonTime.getMoonSet() ? yesterdaySunMoonTime.getMoonRise() :  yesterdaySunMoonTime.getMoonSet());
			beforeStartTime = min - (y + min)/2;
		}
		
		// Tomorrow's earlier moon event, or the only one present.
		int temp = (tomorRise < 0 ? tomorSet : tomorSet < 0 ? tomorRise : (tomorRise > tomorSet? tomorSet:tomorRise));
		
		// Midpoint between max and tomorrow's event shifted by a day: max 1200, temp 100 give
		// (240+100)/2 + 1200 = 1370; midpoints at or past 1440 belong to tomorrow and are dropped.
		rearStartTime = ((1440 - max + temp)/2) + max;
		if(rearStartTime >= 1440){
			rearStartTime = -1;
		}
		
		int rearStartTimeEnd = 0;
		// 首个时段无值时，改用后一时段，或从零点开始取两小时
		if(beforeStartTime < 0){
			// With no earlier window, the late window is reused as the first one when two hours
			// still fit before midnight; otherwise the first window is cut to what remains at
			// either end of the day.
			if((rearStartTime + 120) >=1440 || rearStartTime == -1){
				
				// beforeStartTime is negative here, so a start of -1 gives a window 0 to 119.
				int y = beforeStartTime + 120;
				int t = 1440 - rearStartTime;
				if(y > 50){
					rearStartTimeEnd = beforeStartTime + 120;
					beforeStartTime = 0;
				}else if(t > 50){
					beforeStartTime = rearStartTime;
					rearStartTimeEnd = 1440;
				}else{
					beforeStartTime = -1;
				}
			}else{
				beforeStartTime = rearStartTime;
			}
		}

		// settlement relies on min and max being at positions 2 and 3.
		int[] arrayStartTime = { beforeStartTime,middleStartTime, min, max };
		for (int i = 0; i < arrayStartTime.length; i++) {

			// 对象设置startTime和EndTime

			FishActiveInfo data = new FishActiveInfo();
			data.setStartTime(arrayStartTime[i]);
			// Only the first window can take the custom end set above.
			if(rearStartTimeEnd > 50 && i==0){
				data.setEndTime(rearStartTimeEnd);
			}else{
				// Moon-event windows last 60 minutes, the two midpoint windows 120, with ends
				// clamped at 1440.
				data.setEndTime(i > 1? arrayStartTime[i] + 60 : arrayStartTime[i] + 120);
			
				if(data.getEndTime() > 1440){
					data.setEndTime(1440);
				}
			}
			//如果时间段小于50直接把时间取消
			if(data.getEndTime() - data.getStartTime() < 50){
				data.setStartTime(-1);
			}
			//设置等级
			data.setLiveness((i >1) ? 1 : 2);
			fishActiveInfo.add(data);
		}
	}

	// 接受参数，判断参数是否有效，并转换为分钟
	private static int getData(double data) {
		
		// Negative inputs mean a missing time and become -1.
		return (data < 0 || "".equals(data)) ? -1 : AriUitl.doubleToMinute(data);
	}

}
