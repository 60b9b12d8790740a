/*
 * Shows moon details for one date and place. setData stores a dash-separated year-month-day string
 * and a geohash, then fills the phase image, phase name, moonrise, moonset, moon age and tide
 * name. Image, phase name and tide name come from the lunar day of the date; rise and set times
 * come from the decoded geohash position and the device time zone.
 */
package com.valvoro.abp.tideweather.tidev2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.MoonAge;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.YQCalendarUtils;

public class CurMoonView extends LinearLayout {
    private SimpleDraweeView moonimg;
    private TextView moonname;
    private TextView moonstart;
    private TextView moonend;
    private TextView moonage;
    private TextView tide;

    private String date;
    private String geohash;

    public CurMoonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Needs date and geohash set first, so it runs only from setData. The date must have three
     * numeric dash-separated parts or parsing throws.
     */
    private void initView() {
        String[] split = date.split("-");
        int y = Integer.parseInt(split[0]);
        int m = Integer.parseInt(split[1]);
        int d = Integer.parseInt(split[2]);
        YQNLModel nlModel = YQCalendarUtils.getNLModel(y, m, d);
        int drawableId = TideTextImageUtils.getMoonAgeDrawable(nlModel.chineseDay);
        DisplayImage.getInstance().displayResImage(moonimg, drawableId);

        String moonAgeName = TideTextImageUtils.getMoonAgeName(getContext(), nlModel.chineseDay);
        moonname.setText(moonAgeName);

        double[] jwd = Geohash.decode(geohash);
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(jwd[1], jwd[0], y, m, d, Utility.getTimeZoneD());
        // Moonrise and moonset keep their previous text when no time result comes back.
        if (sunMoonTime != null) {
            String rise = UtilityDateTime.doubleToHourNoNegative(sunMoonTime.getMoonRise());
            moonstart.setText(rise);

            String t1 = UtilityDateTime.doubleToHourNoNegative(sunMoonTime.getMoonSet());
            moonend.setText(t1);
        }

        // Gets per-day ages for the month. The day number is used directly as the index and is
        // clamped to the last entry when it runs past the array, so day 31 with 31 entries reads
        // index 30.
        double[] moonages = MoonAge.getMoonAge(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 0);
        int i_day = Integer.parseInt(split[2]);
        if (i_day >= moonages.length) {
            i_day = moonages.length - 1;
        }

        double age = moonages[i_day];
        // Age shown with one decimal, followed by the localized day unit.
        moonage.setText(String.format("%.1f" + getContext().getString(R.string.Weather_Details_Day), age));

        String tideName = TideTextImageUtils.getTideName(getContext(), nlModel.chineseDay);
        tide.setText(tideName);

    }

    /**
     * Inflates the layout into this view and keeps its children; called from the constructor
     * before any data arrives.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_curmoonview, this, true);
        moonimg = view.findViewById(R.id.moonimg);
        moonname = view.findViewById(R.id.moonname);
        tide = view.findViewById(R.id.tide);
        moonstart = view.findViewById(R.id.moonstart);
        moonage = view.findViewById(R.id.moonage);
        moonend = view.findViewById(R.id.moonend);
    }


    public void setData(String date, String hash) {
        this.date = date;
        this.geohash = hash;
        initView();
    }
}
