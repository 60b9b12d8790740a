/*
 * Classifies a tide height between the two turning points that bracket it into low tide, high
 * tide, or a level from 1 to 9. It takes the day at index in a list of daily results and looks at
 * the day before and the day after when the day's own peaks do not bracket the time. It is a
 * lazily created singleton with no fields besides the instance.
 */
package com.valvoro.abp.tideweather.arithmetic;

import com.valvoro.abp.tideweather.tidev2.arithmetic.AriUitl;
import android.util.Log;

import com.valvoro.R;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.ConstituentInfo;
import com.valvoro.util.StringUtils;

import java.util.List;

public class ConstituentTidesValvoRo {
	private static String tag = "ConstituentTides";
	public static ConstituentTidesValvoRo getInstance(){
		if (instance==null) {
			instance = new ConstituentTidesValvoRo();
		}
		return instance;
	}
	
	static ConstituentTidesValvoRo instance;
	/**
	 * 
	 * @param listResults	数据主体
	 * @param mytide		定位
	 * @param index		当天在 listResults 中的位置
	 * @return	潮信显示类
	 */
	public ConstituentInfo somewhatTides(List<TideResult> listResults,TidePoint mytide,int index) {
		// before is the latest peak at or before mytide's minute, and rear the first peak at or
		// after it; because both tests include equality, a peak at exactly that minute is both,
		// and the result is then named after its type.
		TidePeakPoint before = beforeTides(listResults, mytide, index);
		TidePeakPoint rear = rearTides(listResults, mytide, index);
		ConstituentInfo info = new ConstituentInfo();
		if (before == null || rear == null) {
			info.setConstituent("");
			return info;
		}
		info.setBefore(before.getHeight());
		info.setRear(rear.getHeight());
		
		double difference = rear.getHeight() - before.getHeight();
		// Example: a low of 1.0 before and a high of 3.0 after, at a height of 2.0, gives
		// (2.0-1.0)/2.0*10 = 5. On a falling tide both parts are negative, so a high of 3.0, a low
		// of 1.0 and a height of 2.5 give 2.5, which Math.round turns into 3.
		double tide = (mytide.getHeight() - before.getHeight())/difference*10;
		int tide2 = (int) Math.round(tide);
		Log.i(tag, "tide2:"+tide2);
		
		final int beforeDiff =(int) Math.ceil((before.getHeight()-rear.getHeight()) * 100);
		final int afterDiff = (int) Math.ceil(difference * 100);
		String temp = "";
		if(before!=null&&rear!=null){
			// A level of 0, or peaks that differ by less than a hundredth, counts as being at the
			// earlier peak; levels of 10 or more count as being at the later one. A negative level
			// sets no text and leaves it empty.
			if (tide2==0||afterDiff==0) {
				if(before.getType().toString().equals("LOW")){
					temp =getName(R.string.Weather_MonthTide_LowTide);
				}else{
					temp = getName(R.string.Weather_MonthTide_HighTide);
				}
				
			}else {
				if((tide2>=10||beforeDiff==0)){
					if(rear.getType().toString().equals("LOW")){
						temp = getName(R.string.Weather_MonthTide_LowTide);
					}else{
						temp = getName(R.string.Weather_MonthTide_HighTide);
					} 
				}else{
					if (tide2>0&&tide2<10) {
						if (AriUitl.isChineseCalendar()) {
							// The level number is stored only in this branch; otherwise the info
							// keeps its default.
							info.setConstituentNumber(tide2);
							temp =String.format( StringUtils.getString(R.string.Weather_MonthTide_PartialTide), tide2+"");
						}else {
							temp = "Level "+ tide2+" Water";
						}
					}
				}
			}
		}
		
		info.setConstituent(temp);
		return info;
	}
	
	
	
	private TidePeakPoint beforeTides(List<TideResult> listResults,TidePoint mytide,int index){
		List<TidePeakPoint> tidePeakPoint = listResults.get(index).peakPoints;
		// Reading the previous day's entry needs index at least 1.
		List<TidePeakPoint> yestdayPeakPoint = listResults.get(index - 1).peakPoints;
		TidePeakPoint temp = null;
		for (TidePeakPoint peakPoint : tidePeakPoint) {
			if(peakPoint.getMinuts()<=mytide.getMinuts()){
				if(temp!=null&&temp.getMinuts()<peakPoint.getMinuts()){
					temp = peakPoint;
				}
				if(temp==null){
					temp = peakPoint;
				}
			}
		}
		
		if(temp==null){
			if(yestdayPeakPoint!=null&&yestdayPeakPoint.size()>0){
				// With no peak yet today, the last peak of the previous day is the one before.
				temp = yestdayPeakPoint.get(yestdayPeakPoint.size()-1);
			}else{
				temp = null;
			}
		}
		return temp;
	}
	
	private TidePeakPoint rearTides(List<TideResult> listResults,TidePoint mytide,int index){
		List<TidePeakPoint> tidePeakPoint = listResults.get(index).peakPoints;
		TidePeakPoint temp = null;
		for (TidePeakPoint peakPoint : tidePeakPoint) {
			if(peakPoint.getMinuts()<mytide.getMinuts()){
				continue;
			}
			temp = peakPoint;
			return temp;
		}
		// Reached only when no peak today is at or after mytide; reading the next day's entry
		// needs index + 1 to exist.
		List<TidePeakPoint> tomorrowResult = listResults.get(index + 1).peakPoints;
		if (tomorrowResult!=null&&tomorrowResult.size()>0) {
			temp = tomorrowResult.get(0);
		}else{
			temp = null;
		}
		return temp;
	}
	private String getName(int resId){
		String name = StringUtils.getString(resId);
		return name;
	}
}
