/*
 * Classifies a tide height as low tide, high tide or a level from 1 to 9 by where it sits between
 * the peak before and the peak after it. All the peaks come from a TidesViewData holding the day's
 * peaks in result plus the previous and next days' results, which are used when the day's own
 * peaks do not bracket the time. The other entry points build that TidesViewData from a date
 * string, by computing three daily tide results, or from peak lists. With location 0 the
 * bracketing peaks are found by time; with location above 0 they are taken by index.
 */
package com.valvoro.abp.tideweather.tidev2.arithmetic;

import android.content.Context;
import android.util.Log;

import com.valvoro.R;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.ConstituentInfo;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;

import java.util.ArrayList;
import java.util.List;

public class ConstituentTides {
	private static String tag = "ConstituentTides";
	
	public static int getSomewhatTidees(String date,String datum, String hc,TidePoint mytide){
		// Neighbouring days are needed because the peak before or after mytide can fall on the
		// previous or the next day.
		String yesterday = UtilityDateTime.getInstance().nDaysAfterOneDateString(date, -1);
		String tomorrow = UtilityDateTime.getInstance().nDaysAfterOneDateString(date, 1);
		TidesViewData tidesData = new TidesViewData();
		tidesData.setTodayResult(dayResult(date, datum, hc));
		// somewhatTides reads the day's peaks from result.
		tidesData.setResult(tidesData.getTodayResult());
		tidesData.setYesterdayResult(dayResult(yesterday, datum, hc));
		tidesData.setTomorrowResult(dayResult(tomorrow, datum, hc));
		// Location 0 means the bracketing peaks are chosen by mytide's minute.
		ConstituentInfo constituentInfo = somewhatTides(tidesData,mytide,0);
		if (constituentInfo!=null) {
			return constituentInfo.getConstituentNumber();
		}
		return 0;
	}

	private static TideResult dayResult(String date, String datum, String hc) {
		// Expects year-month-day with '-' separators; a part that is not a number makes parseInt
		// throw.
		String[] ymd = date.split("-");
		return Tides.tideResultFor(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]),
				Utility.getTimeZoneD(), StringUtils.toDouble(datum), hc);
	}
	
	/**
	 * Set only by the static somewhatTides(Context, …) factories, which fill it on both of their
	 * paths.
	 */
	private ConstituentInfo info;

	public String getConstituent() {
		return info.getConstituent();
	}

	/**
	 * somewhatTides for the peaks of the day and of the days around it. The text is "no data"
	 * when there is no peak before or after mytide.
	 */
	public static ConstituentTides somewhatTides(Context context, List<TidePeakPoint> today, List<TidePeakPoint> yesterday,
			List<TidePeakPoint> tomorrow, TidePoint mytide, int location) {
		TidesViewData tidesData = new TidesViewData();
		// Only the peaks of each day are filled in; beforeTides and rearTides read nothing else.
		tidesData.setResult(peaksOnly(today));
		tidesData.setYesterdayResult(peaksOnly(yesterday));
		tidesData.setTomorrowResult(peaksOnly(tomorrow));
		return somewhatTides(context, tidesData, mytide, location);
	}

	/** The same as the list form of somewhatTides. */
	public static ConstituentTides somewhatTides2(Context context, List<TidePeakPoint> today, List<TidePeakPoint> yesterday,
			List<TidePeakPoint> tomorrow, TidePoint mytide, int location) {
		return somewhatTides(context, today, yesterday, tomorrow, mytide, location);
	}

	public static ConstituentTides somewhatTides(Context context, TidesViewData tidesData, TidePoint mytide, int location) {
		ConstituentTides tides = new ConstituentTides();
		// Checking both neighbours first lets the missing case show the noData string instead of
		// the empty text that the three-argument overload returns.
		if (beforeTides(tidesData, mytide.getMinuts(), location) == null || rearTides(tidesData, mytide.getMinuts(), location) == null) {
			tides.info = new ConstituentInfo();
			tides.info.setConstituent(context.getString(R.string.noData));
		} else {
			tides.info = somewhatTides(tidesData, mytide, location);
		}
		return tides;
	}

	private static TideResult peaksOnly(List<TidePeakPoint> peaks) {
		TideResult result = new TideResult();
		// A null list becomes empty, so beforeTides and rearTides then fall back to the
		// neighbouring days instead of failing on null.
		result.setPeakPoints(peaks == null ? new ArrayList<TidePeakPoint>() : peaks);
		return result;
	}

	/**
	 * 
	 * @param location，当不用给定跟最近的涨跌潮去对比，直接用指定的对比时location要大于0
	 * @param tidesData	数据主体
	 * @param mytide		定位
	 * @return	潮信显示类
	 */
	public static ConstituentInfo somewhatTides(TidesViewData tidesData,TidePoint mytide,int location) {
		double height = mytide.getHeight();
		int minuts = mytide.getMinuts();
		
		TidePeakPoint before = beforeTides(tidesData, minuts, location);
		TidePeakPoint rear = rearTides(tidesData, minuts, location);
		ConstituentInfo info = new ConstituentInfo();
		if (before == null || rear == null) {
			info.setConstituent("");
			return info;
		}
		info.setBefore(before.getHeight());
		info.setRear(rear.getHeight());
		
		double difference = rear.getHeight() - before.getHeight();
		Log.i(tag, "difference:"+difference);
		Log.i(tag, "height:"+height);
		// Example: a low of 1.0 before, a high of 3.0 after and a height of 2.0 give 5. A high of
		// 3.0, a low of 1.0 and a height of 2.5 give 2.5, which rint turns into 2.
		double tide = (height - before.getHeight())/difference*10;
		Log.i(tag, "tide:"+tide);
		// Math.rint rounds halves to even, so 2.5 gives 2. ConstituentTidesValvoRo uses
		// Math.round.
		int tideInt = (int) Math.rint(tide);
		
		
		String temp = "";
		if(before!=null&&rear!=null){
			// Each of these is 0 only when the heights are within a hundredth of each other in its
			// direction: afterDiff when rear is at most a hundredth below before, beforeDiff when
			// rear is less than a hundredth above it. Either case names the tide after a peak
			// instead of giving a level.
			int beforeDiff =(int) Math.ceil((before.getHeight()-rear.getHeight()) * 100);
			int afterDiff = (int) Math.ceil(difference * 100);
			if (tideInt==0||afterDiff==0) {
				if(before.getType().toString().equals("LOW")){
					temp =getName(R.string.Weather_MonthTide_LowTide);
				}else{
					temp = getName(R.string.Weather_MonthTide_HighTide);
				}
				
			}else {
				if((tideInt>=10||beforeDiff==0)){
					if(rear.getType().toString().equals("LOW")){
						temp = getName(R.string.Weather_MonthTide_LowTide);
					}else{
						temp = getName(R.string.Weather_MonthTide_HighTide);
					} 
				}else{
					if (tideInt>0&&tideInt<10) {
						if (AriUitl.isChineseCalendar()) {
							temp =String.format( StringUtils.getString(R.string.Weather_MonthTide_PartialTide), tideInt+"");
						}else {
							temp = "Level"+ tideInt+"Water";
						}
					}
				}
			}
		}
		
		// Stored for every result, including 0, 10 and above, and negative levels, where the text
		// is a tide name or empty; getSomewhatTidees returns this number.
		info.setConstituentNumber(tideInt);
		info.setConstituent(temp);
		return info;
	}
	
	
	private static TidePeakPoint beforeTides(TidesViewData tidesData,int minuts,int location){
		List<TidePeakPoint> tidePeakPoint = tidesData.getResult().peakPoints;
		List<TidePeakPoint> yestdayPeakPoint = tidesData.getYesterdayResult().peakPoints;
		TidePeakPoint temp = null;
		// With peaks L0, H1, L2, H3 and location 2, before is H1 and rear is L2, so location names
		// the later peak of an adjacent pair. If location-1 is past the end, the previous day's
		// last peak is used.
		if(location>0){
			if(tidePeakPoint.size()>location-1){
				return tidePeakPoint.get(location-1);
			}
		}else{
			for (TidePeakPoint peakPoint : tidePeakPoint) {
				if(peakPoint.getMinuts()<=minuts){
					// Only a later minute replaces temp, so among peaks at or before minuts the
					// latest wins, and of two with the same minute the first stays.
					if(temp!=null&&temp.getMinuts()<peakPoint.getMinuts()){
						temp = peakPoint;
					}
					if(temp==null){
						temp = peakPoint;
					}
				}
			}
		}
		
		if(temp==null){
			if(yestdayPeakPoint!=null&&yestdayPeakPoint.size()>0){
				temp = yestdayPeakPoint.get(yestdayPeakPoint.size()-1);
			}
		}
		return temp;
	}
	
	private static TidePeakPoint rearTides(TidesViewData tidesData,int minuts,int location){
		List<TidePeakPoint> tidePeakPoint = tidesData.getResult().peakPoints;
			TidePeakPoint temp = null;
		if(location>0){
			// When location is past the day's last index, the next day's first peak is the later
			// one.
			if (location<=tidePeakPoint.size()-1) {
				return tidePeakPoint.get(location);
			}else{
				List<TidePeakPoint> tomorrowResult = tidesData.getTomorrowResult().peakPoints;
				if (tomorrowResult!=null&&tomorrowResult.size()>0) {
					temp = tomorrowResult.get(0);
				}
			}
		}else{
			for (TidePeakPoint peakPoint : tidePeakPoint) {
				// The day's peaks are taken to be in time order: the first one at or after minuts
				// is returned.
				if(peakPoint.getMinuts()<minuts){
					continue;
				}
				return peakPoint;
			}
			List<TidePeakPoint> tomorrowResult = tidesData.getTomorrowResult().peakPoints;
			if (tomorrowResult!=null&&tomorrowResult.size()>0) {
				temp = tomorrowResult.get(0);
			}
		}
		
		return temp;
	}
	private static String getName(int resId){
		String name = StringUtils.getString(resId);
		return name;
	}
}
