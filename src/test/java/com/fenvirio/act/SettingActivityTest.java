package com.fenvirio.act;

import static com.fenvirio.act.EmailLoginActTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.preferences.TidePreferences;
import com.valvoro.util.Global;
import com.valvoro.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.YearMonth;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /** The Battery, New York (stations.json), as in TideCalendarTest. */
    private static final String GEOHASH = "dr5rec2", DATUM = "0.7833",
            HC = "[[28.9841042,0.6675,19.0],[28.4397295,0.1554,0.0],[30.0,0.128,43.3],[15.0410686,0.1006,179.6],[13.9430356,0.0518,176.3]]";

    @Test
    public void feetChosenInTheUnitSettingsShowTheTidePeaksInFeet() throws Exception {
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        TidePreferences.load(Global.CONTEXT);
        MyPreferences.load(Global.CONTEXT);

        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.llUnitSetting).performClick();
        Intent units = shadowOf(settings).getNextStartedActivity();
        UnUnitSetActivity unitScreen = Robolectric.buildActivity(UnUnitSetActivity.class, units).setup().get();
        unitScreen.findViewById(R.id.tvLength2).performClick();

        Intent intent = new Intent(Global.CONTEXT, TideCalendar2Activity.class)
                .putExtra("extra_title", "The Battery").putExtra("extra_geo_hash", GEOHASH)
                .putExtra("extra_datum", DATUM).putExtra("extra_hc", HC);
        TideCalendar2Activity calendar = Robolectric.buildActivity(TideCalendar2Activity.class, intent).setup().get();
        RecyclerView days = calendar.findViewById(R.id.recyclerView);
        YearMonth month = YearMonth.now();
        await(() -> {
            days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            days.layout(0, 0, 1080, 4000);
            return days.getChildCount() > 0 && (month.getMonthValue() + "-1").equals(
                    ((TextView) days.getChildAt(0).findViewById(R.id.tvDate)).getText().toString());
        });

        TidePeakPoint peak = Tides.tideResultFor(month.getYear(), month.getMonthValue(), 1,
                Utility.getTimeZoneD(), Double.parseDouble(DATUM), HC).getPeakPoints().get(0);
        double feet = Math.round(peak.getHeight() * 3.2808398950131 * 10.0) / 10d;
        RecyclerView peaks = days.getChildAt(0).findViewById(R.id.recyclerViewHeight);
        assertEquals(feet + settings.getString(R.string.Home_Settings_Feet), ((TextView) peaks.getChildAt(0).findViewById(R.id.tvHeight)).getText().toString());
    }
}
