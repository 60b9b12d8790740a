/*
 * Shows a multi-day weather forecast in a list with pinned headers, or a no-data panel when the
 * forecast list is null or empty. Callers pass the activity, fishing spot and forecast list
 * through setters that store them in fields and in the shared WeatherViewData. addData turns them
 * into per-day label, date and selection arrays and a new WeatherAdapter. isbind records whether
 * the bound views exist, so the setters redraw only while the view is alive; otherwise the redraw
 * happens in onResume.
 */
package com.valvoro.abp.tideweather.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvoro.R;
import com.valvoro.abp.tideweather.adapter.WeatherAdapter;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherViewData;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.abp.tideweather.view.PinnedHeaderListView;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewWeatherFragment extends Fragment {


	public static NewWeatherFragment fragment = null;
	public static NewWeatherFragment newInstance() {
		if(fragment == null) {
			fragment = new NewWeatherFragment();
		}
		return fragment;
	}

	String tag = "NewWeatherFragment";
	@Bind(R.id.weatherList)
	PinnedHeaderListView weatherList;
	@Bind(R.id.load)
	RelativeLayout load;

	@Bind(R.id.nodata)
	LinearLayout nodata;
	WeatherViewData data = new WeatherViewData();
	Activity act;
	FishingSpots userFishingSpots;
	WeatherAdapter sectionedAdapter;
	List<WeatherInfo> weatherInfoList;
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	boolean isbind ;

	/**
	 * act is the context later handed to WeatherAdapter. This setter does not redraw, unlike the
	 * two below.
	 */
	public void setNewWeatherFragment(Activity act,FishingSpots userFishingSpots){
		this.act = act;
		this.userFishingSpots = userFishingSpots;
		data.setFishingSpots(userFishingSpots);
	}
	public void setWeatherInfoList(List<WeatherInfo> weatherInfoList) {
		this.weatherInfoList = weatherInfoList;
		// The list must be non-null, because its size is logged before any check.
		Loger.i(tag,"-------setWeatherInfoList-------weatherInfoList:"+weatherInfoList.size());
		if(isbind) {
			Loger.i(tag,"-------setWeatherInfoList-------addData:");
			addData();
		}
	}
	public void setFishingSpots(FishingSpots userFishingSpots){
		this.userFishingSpots = userFishingSpots;
		data.setFishingSpots(userFishingSpots);
		if(isbind) {
			addData();
		}
	}
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.weather2, container, false);
		ButterKnife.bind(this, view);
		isbind = true;
    	return view;
    }

	@Override
	public void onResume() {
		super.onResume();
		// init runs before addData, so the screen size and click callback are already in data when
		// the adapter is built.
		init();
		addData();
		MobclickAgent.onPageStart(getClass().getSimpleName());

	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	private void init(){
    	DisplayMetrics dm = getResources().getDisplayMetrics(); 
		int mScreenWidth = dm.widthPixels;  
		int mScreenHeigth= dm.heightPixels;

		data.setScreenWidth(mScreenWidth);
		data.setScreenHeight(mScreenHeigth);

		 data.setClick(new WeatherViewData.ItemClick() {
			@Override
			public void onClick(int parentPos, int childPos) {
				// The click indexes are not used here. The adapter is simply redrawn from the
				// shared data object.
				if(sectionedAdapter!=null)
					sectionedAdapter.notifyDataSetChanged();
			}
		});
	}
	private void addData() {
		if(weatherInfoList!=null && weatherInfoList.size()>0){
			nodata.setVisibility(View.GONE);
			Date d = new Date();
			String date = df.format(d);
			int size = weatherInfoList.size();
			data.setNumDay(getOrderWeek(weatherInfoList));

			String[] a=new String[size];
			String[] b=new String[size];
			boolean[] c=new boolean[size];
			for (int i = 0; i < size; i++) {
			    // Each weekday number is turned into a string key for addweeks. It must be 1 to 7,
			    // otherwise get returns null and the cast to int throws.
			    int s=(int)addweeks().get(data.getNumDay()[i]+"");

				a[i]=StringUtils.getString(s);
				// Only the first entry, today, starts marked as the selected day.
				if(i>0)
					c[i]=false;
				else
					c[i]=true;

				String tempDate = UtilityDateTime.getInstance()
						.nDaysAfterOneDateString(date, i);
				b[i]=tempDate;
			}


			data.setMenuDays(b);
			data.setNowseltDay(c);
			data.setStrDay(a);
			data.setWeatherinfos(weatherInfoList);

			// A new adapter is built on every call, replacing the list contents instead of
			// updating them.
			sectionedAdapter = new WeatherAdapter(act,data);
			weatherList.setAdapter(sectionedAdapter);
		}else{
			nodata.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * Builds one weekday number per item, starting from today's. nextday counts up to 7 and then
	 * stays there, after which daytemp counts on from 1 and wraps past 7. For example, today 5
	 * with five items gives 5, 6, 7, 1, 2.
	 */
	private int[] getOrderWeek(List<WeatherInfo> weatherList){
		int[] week = new int[weatherList.size()];

		int day = UtilityDateTime.getInstance().getToday();
		// An empty list would make this write fail; addData avoids that by checking the size
		// first.
		week[0] = day;
		int nextday = day;
		int daytemp = 1;
		for (int i = 1; i < weatherList.size(); i++) {
			if(nextday<7 && nextday>=day){
				nextday++;
				week[i] = nextday;
			}else{
				week[i] = daytemp;
				daytemp++;
				if(daytemp>7){
					daytemp= daytemp-7;
				}
			}
		}

		return week;
	}
	/**
	 * Maps the keys "1" to "7" to the Mon through Sun string resource ids that addData uses as day
	 * labels.
	 */
	private Map<String, Integer> addweeks(){
		Map<String, Integer> map = new HashMap<>();
		map.put("1", R.string.Home_General_Mon);
		map.put("2", R.string.Home_General_Tue);
		map.put("3",  R.string.Home_General_Wed);
		map.put("4", R.string.Home_General_Thu);
		map.put("5", R.string.Home_General_Fri);
		map.put("6",  R.string.Home_General_Sat);
		map.put("7", R.string.Home_General_Sun);
		return map;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Clearing isbind stops the setters from calling addData on view fields that are now
		// unbound.
		isbind = false;
		fragment = null;
	}
}
