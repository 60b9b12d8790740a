/*
 * Fills a compound view from a WindWavesModel, showing wind direction text, a wind-level label,
 * and wind speed and gust rounded in the user's chosen unit. Both constructors call initView, so
 * the four TextViews are bound before setData fills them.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.util.algorithm.UnitsUtil;
import com.fenvirio.model.WindWavesModel;

/**
 * 当前风速view
 */
public class CurrentWindView extends LinearLayout {

	private TextView windd, windspeed, windlevel, gust;
	public CurrentWindView(Context context) {
		super(context);
		initView(context);
	}

	public CurrentWindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Passing true for attachToRoot makes this LinearLayout the parent of the inflated
		// content, so the ids below are looked up under it.
		View  view = LayoutInflater.from(context).inflate(R.layout.layout_curwindview, this, true);
		windd = view.findViewById(R.id.windd);
		windspeed = view.findViewById(R.id.windspeed);
		windlevel = view.findViewById(R.id.windlevel);
		gust = view.findViewById(R.id.gust);
	}

	public void setData(WindWavesModel info) {

		double dirpw = info.getDirpw();
		String nowWindDirectionStr = TideWeatherUtil.getWindDirectionStr2(getContext(), dirpw);

		windd.setText(nowWindDirectionStr);

		//风速换算: wind/0.514444
		double wind = info.getWind() / (0.514444);
		// A model wind of 5.14444 gives wind = 10.0. The ordinal of the enum value returned for it
		// becomes the index passed to getWindSpeedStr2, so the label follows that enum's
		// declaration order.
		int nowWindSpeedLevel = TideWeatherUtil.getWindSpeed((float) wind).ordinal();
		String windSpeedLevel = TideWeatherUtil.getWindSpeedStr2(getContext(),
				nowWindSpeedLevel);


		windlevel.setText(windSpeedLevel);

		// The unit is read once, so speed and gust share the same unit and suffix.
		String defaultUnit = UnitsUtil.getInstance().getUnits()
				.getWindSpeed();
		String windSpeedStr = UnitsUtil.getWindSpeedStr(defaultUnit);

		String winds = Math.round(UnitsUtil.getWindSpeedFromUnit(wind, defaultUnit)) + " " + windSpeedStr;
		windspeed.setText(winds);


		// Gust is divided by the same factor as wind before conversion; for example, 1.028888
		// gives 2.0.
		double gusts = info.getGust() / (0.514444);
		String gustss = Math.round(UnitsUtil.getWindSpeedFromUnit(gusts, defaultUnit)) + " " + windSpeedStr;
		gust.setText(gustss);
	}

}
