/*
 * Sectioned list adapter for a multi-day weather forecast, with one section per entry in
 * data.getMenuDays() and exactly one item per section. The header shows the date, weekday and that
 * day's temperature range, and shows one of two title rows depending on whether the fishing spot
 * is tidal. The item holds a NewWeatherView whose height grows with the number of air-pressure
 * readings, scaled by a screen ratio computed once from the display size. The wind bitmap is
 * shared by every NewWeatherView and freed by recycle(), so recycle() belongs after the list is no
 * longer drawn.
 */
package com.valvoro.abp.tideweather.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherViewData;
import com.valvoro.abp.tideweather.view.NewWeatherView;
import com.valvoro.abp.tideweather.view.SectionedBaseAdapter;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.bitmap.BitmapUtils;

public class WeatherAdapter extends SectionedBaseAdapter {
	private Context context;
	private WeatherViewData data;
	private int Height;
	private int Width;
	private float ratio;
	Bitmap bitmapWind;
	private LayoutInflater mInflater;
	private String tag = "WeatherAdapter";
	boolean isTides;
	
	public WeatherAdapter(Context context, WeatherViewData data) {
		this.context = context;
		this.data = data;
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Height = dm.heightPixels;
		Width = dm.widthPixels;
		// ratio() reads Height and Width, so the two lines above must run first.
		ratio = ratio();
		bitmapWind = new BitmapUtils().getRatioBitmap(R.drawable.wind, 0.80f, context);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Computed once here, so a change to the fishing spot after construction does not switch
		// the header rows.
		isTides = isTides();
		Loger.i(tag, "data.getFishingSpots():"+data.getFishingSpots());
	}
	
	/**
	 * False both when there is no fishing spot and when its isTrue() is false.
	 */
	private boolean isTides() {
		if (data.getFishingSpots()!=null) {
			if (data.getFishingSpots().isTrue()) {
				return true;
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	public void recycle(){
		if (bitmapWind!=null) {
			bitmapWind.recycle();
		}
	}
	

	public Object getItem(int section, int position) {
		return null;
	}

	public long getItemId(int section, int position) {
		return 0;
	}

	public int getSectionCount() {
		return data.getMenuDays().length;
	}

	public int getCountForSection(int section) {
		return 1;
	}

	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		Log.i(tag, "section:"+section);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.weather_item2, null);
		}
		
		LinearLayout drawlin = (LinearLayout) convertView.findViewById(R.id.drawlin);
		// findViewWithTag also matches drawlin itself, which gets the tag below, so a reused row
		// clears its previous NewWeatherView here instead of stacking a second one.
		View oldview = drawlin.findViewWithTag("WeatherView");
		if (oldview!=null) {
			drawlin.removeAllViews();
		}
		int newerHigh = 0;
		int parentPos = data.getOnCliclParentPos();
		int length = data.getWeatherinfos().get(section).getAirpressure().split(",").length;
		// The section at the clicked parent position gets one extra row of height.
		if (parentPos == section) {
			length ++;
		}
		// Example: with ratio 2.0 and five pressure readings, the height is 700*2.0/8*5 = 875
		// pixels, or 1050 for the clicked section.
		newerHigh = (int) (700*ratio/8 * length);
		NewWeatherView weatherView = new NewWeatherView(context, data, section, newerHigh,bitmapWind);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, newerHigh);
		
		drawlin.setTag("WeatherView");
		drawlin.setLayoutParams(layoutParams);
		drawlin.addView(weatherView);
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.weather_date_item, null);
				ViewHolder holder = new ViewHolder();
				holder.date = (TextView) convertView.findViewById(R.id.weather_date);
				holder.temperature = (TextView) convertView.findViewById(R.id.weather_temperature);
				holder.week = (TextView) convertView.findViewById(R.id.weather_week);
				holder.drawTitle = (LinearLayout)convertView.findViewById(R.id.draw_title);
				holder.draw_notinde_title = (LinearLayout)convertView.findViewById(R.id.draw_notinde_title);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			
			if (isTides) {
				holder.draw_notinde_title.setVisibility(View.GONE);
				holder.drawTitle.setVisibility(View.VISIBLE);
			}else {
				holder.draw_notinde_title.setVisibility(View.VISIBLE);
				holder.drawTitle.setVisibility(View.GONE);
			}
			
			holder.date.setText(Utility.formDate(data.getMenuDays()[section]));
			holder.week.setText(data.getStrDay()[section]);
			String[] temperatureArray = data.getWeatherinfos().get(section).getAirtemperature().split(",");
			// The start values only serve to be beaten by any real reading; blank entries are
			// skipped, so if every entry is blank the text shows 1000 as the minimum and -1000 as
			// the maximum.
			float max = -1000;
			float min = 1000;
			float a = 0;
			for (int i = 0; i < temperatureArray.length; i++) {
				if (!StringUtils.isStringNull(temperatureArray[i])) {
					a =StringUtils.toFloat(temperatureArray[i]);
					if (max<a) {
						max = a;
					}
					if (min>a) {
						min = a;
					}
				}
			}
			String unit = UnitsUtil.getInstance().getTemperatureUnits();
			String str = UnitsUtil.getInstance().getTemperature(min+"")+unit+"~"+UnitsUtil.getInstance().getTemperature(max+"")+unit;
			holder.temperature.setText(str);
		
		return convertView;
	}

	public class ViewHolder {
		public TextView date;
		public TextView week;
		public TextView temperature;
		public TextView wave,air,wearher,wind,time;
		public LinearLayout drawTitle,draw_notinde_title;
	}

	/**
	 * Screens taller than 960 and wider than 540, and screens at most 480 tall, scale by width
	 * over 540, so a 1080-wide screen gives 2.0; all other sizes use 1.
	 */
	private float ratio() {
		if (Height > 960 && Width > 540) {
			return 1 * Width / (float) 540;
		} else if (Height <= 480) {
			return 1 * Width / (float) 540;
		} else {
			return 1;
		}

	}

	private String getString(int resId) {
		return context.getResources().getString(resId);
	}
}
