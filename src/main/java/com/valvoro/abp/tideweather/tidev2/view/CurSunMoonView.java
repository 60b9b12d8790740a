/*
 * Shows sun times for one date and place. setData passes the same date and geohash to the embedded
 * SunMoonView, then computes sunrise, sunset, day length and night length from the decoded
 * position, the date and the device time zone.
 */
package com.valvoro.abp.tideweather.tidev2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;

public class CurSunMoonView extends LinearLayout {
    private SunMoonView sunmonn;
    private TextView sunRise;
    private TextView sunSet;
    private TextView daytime;
    private TextView dark;

    public CurSunMoonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cursunmoonview, this, true);
        sunmonn = view.findViewById(R.id.sunmonn);
        sunRise = view.findViewById(R.id.sunRise);
        sunSet = view.findViewById(R.id.sunSet);
        daytime = view.findViewById(R.id.daytime);
        dark = view.findViewById(R.id.dark);
    }

    public void setData(String date, String hash) {
        sunmonn.setData(date, hash);
        String[] d = date.split("-");
        double[] doubles = Geohash.decode(hash);
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(doubles[1], doubles[0], Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]), Utility.getTimeZoneD());

        // Only the first entry of the sunrise and sunset arrays is shown.
        String sun = UtilityDateTime.doubleToHourNoNegative(sunMoonTime.getSunRise()[0]);
        sunRise.setText(sun);

        sun = UtilityDateTime.doubleToHourNoNegative(sunMoonTime.getSunSet()[0]);
        sunSet.setText(sun);

        double daytime0 = sunMoonTime.getDayTime();
        // A negative day length is wrapped by adding 24 hours.
        if (daytime0 < 0) {
            daytime0 = 24 + daytime0;
        }

        int dh = (int) daytime0;
        if (dh < 0) dh += 24;
        // Minutes are the truncated fractional hour: 10.5 gives 10 h 30 min.
        int dm = (int) ((daytime0 - dh) * 60);
        daytime.setText(String.format(getContext().getString(R.string.Pocket_BoatTicketDetails_Time), dh, dm));

        // Night is the rest of 24 hours, borrowing an hour when there are minutes. A day of 10 h
        // 30 min leaves 13 h 30 min; exactly 10 h leaves 14 h 0 min.
        int dh2 = 24 - dh;
        int dm2 = 0;
        if (dm > 0) {
            dh2 = 23 - dh;
            dm2 = 60 - dm;
        }
        dark.setText(String.format(getContext().getString(R.string.Pocket_BoatTicketDetails_Time), dh2, dm2));
    }
}
