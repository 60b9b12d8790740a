package com.valvoro.abp.tideweather.tidev2.arithmetic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AriUitl {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	
	/**
	 * @param start
	 * yyyy-MM-dd
	 * @param end
	 * yyyy-MM-dd
	 * @return true if end is not before start
	 */
	public static boolean compareDate(String start,String end){
		boolean result = false;
		Date dt1 = null;
		Date dt2 = null;
		try {
			dt1 = dateFormat.parse(start);
			dt2 = dateFormat.parse(end);
			if (dt2.getTime() >= dt1.getTime()) {
				result = true;
			} else if (dt2.getTime() == dt1.getTime()) {
				result = false;
			} else {
				result = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Whole days from start to end (yyyy-MM-dd), negative when end comes first; 0 when a date
	 * does not parse.
	 */
	public static int getDateDiff(String start, String end) {
		try {
			return (int) Math.round((dateFormat.parse(end).getTime() - dateFormat.parse(start).getTime()) / 86400000.0);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static boolean isChineseCalendar() {
		String language = Locale.getDefault().getLanguage();
		// Matched on the language code only, so any zh or ja locale counts regardless of country.
		return (language.endsWith("zh") || language.endsWith("ja"));
	}
	
	/**
	 * Formats minutes of the day as HH:mm.
	 */
	public static String  minuteToHour(int minute){
		// Integer division already floors, so 125 gives "02:05".
		int ihour =(int) Math.floor(minute/60);
		String shour;
		if(String.valueOf(ihour).length()<2){
			shour = "0"+String.valueOf(ihour);
		}else{
			shour = String.valueOf(ihour);
		}
		String yminu = (minute%60)+"";
		if(yminu.length()<2){
			yminu = "0"+yminu;
		}
		return shour+":"+yminu;
	}
	
	/**
	 * Converts fractional hours to whole minutes.
	 */
	public static int doubleToMinute(double time){
		// Seconds are truncated, so 1.75 gives 105 and 1.999 gives 119.
		int hour = (int) Math.floor(time);
		int minute = (int) ((time-hour)*60);
	
		return hour*60+minute;
	}
	
	
}
