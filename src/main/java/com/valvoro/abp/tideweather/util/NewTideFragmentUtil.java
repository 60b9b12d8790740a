/*
 * Helper for the tide screen that computes tide results for a date and spot and derives the y-axis
 * marks for the tide chart. It also picks which weather time slot matches a clock time and runs
 * the date-picker dialog. Two of its fields are shared state: calendarDialog(...) creates calendar
 * and calendarDialog, and getSelDate and dismiss then use them. getSelDate must therefore come
 * after a calendarDialog(...) call. The allowed date range ends getTidesDays() days after today,
 * and that count depends on the server config and the user's login, VIP and region status.
 */
package com.valvoro.abp.tideweather.util;

import com.fenvirio.model.TideResult;
import com.fenvirio.model.TidePoint;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.abp.tideweather.view.MyDialog;
import com.valvoro.abp.tideweather.tidev2.view.calendar.CalendarPickerView;
import com.valvoro.module.bean.ConfigBean;
import com.valvoro.preferences.AppCache;
import com.valvoro.util.Loger;
import com.valvoro.util.Logger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NewTideFragmentUtil {
	/**
	 * Set only by calendarDialog(...); it stays null until then.
	 */
	CalendarPickerView calendar;
	MyDialog calendarDialog;
	String tag = "NewTideFragmentUtil";
	/*
	 *24小时扫描天气数据刻度
	 */
	public String[] timeMark24 = { "0", "3", "6", "9", "12",
			"15", "18", "21", "0" };
	/*
	 *48小时扫描天气数据刻度
	 */
	public String[] timeMark48 = new String[]{ "0", "3", "6", "9", "12",
			"15", "18", "21", "0", "3", "6", "9", "12",
			"15", "18", "21", "0"};

	/**
	 * 获取潮汐数据
	 * @param strdate
	 * @param fishingSpots
	 * @return
	 */
	public TideResult getResult(String strdate,FishingSpots fishingSpots) {

		// strdate must be year-month-day joined by "-", for example "2024-5-3" or "2024-05-03". A
		// missing part throws ArrayIndexOutOfBoundsException and a non-number throws
		// NumberFormatException.
		String[] ymd = strdate.split("-");
		int mYear = Integer.parseInt(ymd[0]);
		int mMonth = Integer.parseInt(ymd[1]);
		int mDay = Integer.parseInt(ymd[2]);
		// The spot's datum string is turned into a double and its hc is passed unchanged, together
		// with the device's time zone, into the tide calculation.
		TideResult tideResult = Tides.tideResultFor(mYear, mMonth,
				mDay, Utility.getTimeZoneD(), StringUtils.toDouble(fishingSpots.getDatum()),
				fishingSpots.getHc());
		return tideResult;
	}

	public void initMarkData(TidesViewData tidesData) {
		TideResult result  = tidesData.getTodayResult();
		// The starting bounds of -100 and 100 are replaced by the first point's height, provided
		// heights lie within that range.
		double _mmax=-100;
		double _mmin=100;
		for (TidePoint tidePoint : result.tidePoints) {
			if (tidePoint.getHeight() > _mmax)
				_mmax = tidePoint.getHeight();
			if (tidePoint.getHeight() < _mmin)
				_mmin = tidePoint.getHeight();
		}
		double maxminH = _mmax - _mmin;
		// 上下各留出六分之一的高差
		double dRange = maxminH / 6.0;
		double maxScaleValue = _mmax + dRange;
		double minScaleValue = _mmin - dRange;
		// The scale spans the height range plus one sixth above and below, split into four steps.
		// Adding 0.54 before rounding to hundredths raises the step by at least one hundredth.
		// Example: heights 0.0 to 3.0 give dRange 0.5, a span of 4.0 and a step of
		// round(100.54)/100 = 1.01.
		float maxmarkHeight = Math.round((maxScaleValue - minScaleValue) / 4 * 100 + 0.54F) / 100.0f;
		// Continuing the example, the start is round(-50.0 - 0.5)/100 = -50/100 = -0.5.
		float minmarkHeight =Math.round((_mmin - dRange) * 100 - 0.5F) / 100.0f;
		// Flat tides give a step of 0, so the step is forced to at least 0.1 in size and the five
		// marks stay distinct.
		if(Math.abs(maxmarkHeight)<0.1f){
			if(maxmarkHeight<0.0f){
				maxmarkHeight = -0.1f;
			}else {
				maxmarkHeight = 0.1f;
			}
		}
		Log.i(tag,"ystep:"+maxmarkHeight+" yStartMark:"+minmarkHeight);
		float[] waveMark = new float[5];
		for (int i = 0; i < waveMark.length; i++) {
			waveMark[i] = minmarkHeight + (maxmarkHeight * i);
			// Marks are rounded to tenths. In the example, -0.5, 0.51, 1.52, 2.53 and 3.54 become
			// -0.5, 0.5, 1.5, 2.5 and 3.5.
			waveMark[i] = Math.round(waveMark[i] * 10) / 10.0f;
		}
		tidesData.setWaveMark(waveMark);
		tidesData.setResult(result);
	}


	/**
	 * 显示时间dialog
	 * @param act
	 * @return
	 */
	public MyDialog calendarDialog(TidesViewData tidesData,Activity act,Handler handler) {
		// An already showing dialog is returned as is, so repeated taps do not stack dialogs or
		// reset the picker.
		if (calendarDialog != null && calendarDialog.isShowing()) {
			return calendarDialog;
		}
		calendarDialog = new MyDialog(act, R.style.MyDialog);
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);

		calendarDialog.setContentView(R.layout.calendar_dialog);
		calendarDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		calendar = (CalendarPickerView) calendarDialog
				.findViewById(R.id.calendar_view);
		calendarDialog.findViewById(R.id.left).setOnClickListener(v -> calendarDialog.dismiss());
		// 从现在起的7天之前

		String str7dayBefor = UtilityDateTime.getInstance()
				.nDaysAfterOneDateString(
						UtilityDateTime.getInstance().getDate(), -7);
		Date date7dayBefor = UtilityDateTime.getInstance().StringToDate(
				str7dayBefor);

		// Selectable dates run from 7 days before today up to getTidesDays() days after today.
		String strdate = UtilityDateTime.getInstance().nDaysAfterOneDateString(
				UtilityDateTime.getInstance().getDate(), getTidesDays());
		Date date = UtilityDateTime.getInstance().StringToDate(strdate);
		calendar.setHandler(handler);
		// The date first selected comes from tidesData's current tide date, parsed as yyyy-MM-dd.
		// If that string does not parse, the selection falls back to now.
		calendar.init(date7dayBefor, date, getStrToCalendar(tidesData.getTideDate()));

		calendarDialog.show();

		return calendarDialog;
	}
	
	
	public int getTidesDays(){
		
		// Two days is used when no server config or no tide-days section is loaded.
		int days = 2;
		ConfigBean configBean = AppCache.getInstance().getServerConfig();
		// Branch order is: not logged in, then VIP, then logged-in non-VIP split by region. Each
		// branch reads its count from the config through StringUtils.toInt.
		if(configBean == null || configBean.getTidesDays()==null) {
			Logger.i(tag,"configBean==null");
			return days;
		}
		if(!AppCache.getInstance().isloginAccess()){
			//未登录用户
			Logger.i(tag, "未登录");
			days = StringUtils.toInt(configBean.getTidesDays().getNotLoggedIn());
		}else if(AppCache.getInstance().isVip()){
			//vip用户
			Logger.i(tag, "是vip");
			days = StringUtils.toInt(configBean.getTidesDays().getVipUser());
		}else {
			if(AppCache.getInstance().isloginAccess()){
				// A null or empty code, or one not starting with "CN", takes the non-China count.
				String hasc = AppCache.getInstance().getMyInformation().getData().getCatchesHasc();
				if(StringUtils.isStringNull(hasc)
						|| !hasc.startsWith("CN")){
					//非中国的所有用户
					Logger.i(tag, "不是CN");
					days = StringUtils.toInt(configBean.getTidesDays().getCatchesUser());
				}else{
					Logger.i(tag, "是CN");
					days = StringUtils.toInt(configBean.getTidesDays().getCatchesUserCN());
				}
			}
		}
		return days;
	}
	
	
	/**
	 * 把str转成calendar
	 * @param str
	 * @return
	 */
	public Calendar getStrToCalendar(String str){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		// If parsing fails, date keeps this current time, so the result never stays unset.
		Date date = new Date();  
	        try {  
	        	date = sdf.parse(str);  
	        } catch (ParseException e) {  
	            e.printStackTrace();  
	        }  
	        Calendar cal = Calendar.getInstance();  
	        cal.setTime(date);  
		return cal;
	}

	public String getSelDate() {
		String str = null;
		// Returns null when nothing is selected. The dialog is dismissed in both cases.
		if (calendar.getSelectedDate() != null) {
			Date date = new Date(calendar.getSelectedDate().getTime());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.ENGLISH);
			str = sdf.format(date);
			calendarDialog.dismiss();
		} else {
			calendarDialog.dismiss();
		}
		return str;
	}


	/**
	 * 为了算出当前时间在天气数据中位置
	 * 
	 * @param mweatherData
	 * @param time
	 * @return
	 */
	public int getweatherDataPos(WeatherData mweatherData ,int time) {
		int pos = 0;

		// Slot i covers from Ttime[i] up to Ttime[i+1], and the last slot runs to hour 24. The
		// result is the first slot that holds the current clock time, or 0 if none does.
		for (int i = 0; i < mweatherData.getTtime().length; i++) {
			String startHour = mweatherData.getTtime()[i];
			String endHour = null;
			if(i == mweatherData.getTtime().length -1){
				endHour = "24";
			}else{
				endHour = mweatherData.getTtime()[i + 1];
			}
			Loger.e(tag, "-------------------i:" + i);
			// Example with hours 0,3,...,21: at 10:00 slot 3 (9 to 12) has 60 minutes behind and
			// 120 ahead, so code 1 picks 3. At 11:00 the split is 120 to 60, so code 2 picks 4.
			int isPos = getIsPos(startHour, endHour, i);
			if (isPos == 1) {
				pos = i;
				break;
			} else if (isPos == 2) {
				// In the later half the next slot is taken, except in the last two slots, where
				// the current slot is kept.
				if(i < mweatherData.getTtime().length -2){
					pos = i + 1;
				}else {
					pos = i;
				}
						
				break;
			}

		}
		Loger.i(tag, "------retretret------------i:" + pos);

		return pos;
	}

	/**
	 * 是不是pos
	 * 
	 * 0 不是在pos，1是在pos中间，2是在PoS后半段
	 * 
	 * @param startHour
	 * @param endHour
	 * @param pos
	 * @return
	 */
	private int getIsPos(String startHour, String endHour, int pos) {
		int isPos = 0;
		int startTime = StringUtils.toInt(startHour) * 60;
		int endTime = StringUtils.toInt(endHour) * 60;
		Calendar c = Calendar.getInstance();
		// Times are compared in minutes since midnight, so 10:30 is 630.
		int nowTime = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		Loger.i(tag, pos + "getIsPos--startTime:" + startTime + "--endTime:"
				+ endTime + " nowTime:" + nowTime);
		int isPos1 = nowTime - startTime;
		int isPos2 = endTime - nowTime;
		// A time outside the slot counts as a match only when it falls before the first slot.
		if (isPos1 < 0 || isPos2 < 0) {

			if (nowTime < startTime && pos == 0) {
				isPos = 1;
				Loger.i(tag, "----第一条----");
			} else {
				isPos = 0;
				Loger.i(tag, "----不在范围----");
			}
		} else if (isPos1 > isPos2) {
			Loger.i(tag, "----在中间--2--");
			isPos = 2;
		} else {
			// An exact tie between the two halves counts as the first half.
			isPos = 1;
			Loger.i(tag, "----在中间--1--");
		}

		return isPos;
	}


	public int getweatherDataPos(WeatherData weatherData, int hour, int minute) {
		int pos = -99;
		// Hours at or before the first entry map to 0, and hours at or after the last entry map to
		// the last index.
		if (hour <= StringUtils.toInt(weatherData.getTtime()[0])) {
			pos = 0;
		} else if (hour < StringUtils.toInt(weatherData.getTtime()[weatherData
				.getTtime().length - 1])) {
			// The scan runs from the end to find the nearest entry below hour, then picks between
			// it and the next entry by distance, with ties going to the lower one. Example with
			// hours 0,3,...,21: at 10:40 entry 9 is 1.67 away and entry 12 is 1.33 away, so the
			// result is 4.
			for (int i = weatherData.getTtime().length - 1; i >= 0; i--) {

				int time = StringUtils.toInt(weatherData.getTtime()[i]);
				int timeBefore2 = -10;
				if (hour > time) {

					float fTime = ((float) hour + (float) minute / 60);
					if (i <= weatherData.getTtime().length - 1) {
						timeBefore2 = StringUtils.toInt(weatherData.getTtime()[i + 1]);
					}

					if (Math.abs(fTime - time) <= Math.abs(fTime - timeBefore2)) {
						pos = i;
					} else {
						pos = i + 1;
					}
					break;
				} else if (time == hour) {
					pos = i;
					break;
				}
			}
		} else {
			// pos stays -99 only when the scan finds no entry at or below hour.
			pos = weatherData.getTtime().length - 1;
		}

		return pos;
	}


	public WeatherData weathInfosToWeatherData(WeatherInfo weathInfos) {
		WeatherData mweatherData = new WeatherData() ;
		// Each comma-separated field becomes its own array. Their lengths are not compared, and a
		// null field throws NullPointerException.
		mweatherData.setTtime( weathInfos.getTtime().split(",")) ;
		mweatherData.setWinddirection( weathInfos.getWinddirection().split(",")) ;
		mweatherData.setWindspeed( weathInfos.getWindspeed().split(",")) ;
		mweatherData.setWindgusts( weathInfos.getWindgusts().split(",")) ;
		mweatherData.setPrecipitation( weathInfos.getPrecipitation().split(",")) ;
		mweatherData.setAirpressure( weathInfos.getAirpressure().split(",")) ;
		mweatherData.setAirtemperature( weathInfos.getAirtemperature().split(",")) ;
		mweatherData.setHumidity( weathInfos.getHumidity().split(",")) ;
		mweatherData.setTcloudcover( weathInfos.getTcloudcover().split(",")) ;
		mweatherData.setLcloudcover( weathInfos.getLcloudcover().split(",")) ;
		mweatherData.setMcloudcover( weathInfos.getMcloudcover().split(",")) ;
		mweatherData.setHcloudcover( weathInfos.getHcloudcover().split(",")) ;
		mweatherData.setDirpw( weathInfos.getDirpw().split(",")) ;
		mweatherData.setPerpw( weathInfos.getPerpw().split(",")) ;
		mweatherData.setWave( weathInfos.getWave().split(",")) ;
		mweatherData.setSnow( weathInfos.getSnow().split(",")) ;
		mweatherData.setSst( weathInfos.getSst().split(",")) ;
		return mweatherData;
	}

	public void dismiss() {
		// Safe to call before any dialog exists.
		if (calendarDialog != null) {
			calendarDialog.dismiss();
		}
	}


}
