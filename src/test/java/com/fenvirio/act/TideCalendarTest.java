/*
 * Checks the tide calendar for one station against values recomputed from the tide code. The
 * activity's month list must have one row per day, each with its high and low times and its
 * sunrise, and the month control must move to the next month. A CalendarRightFragment in a bare
 * host shows that a user without VIP can page only up to two months ahead. The first click past
 * either end opens the membership screen instead. awaitMonth polls through dateOfFirstRow, which
 * idles the main looper and forces layout so rows bind. Only preferences are set up here.
 */
package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.fragment.CalendarRightFragment;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.preferences.TidePreferences;
import com.valvoro.util.Global;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.YearMonth;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TideCalendarTest {
    /** The Battery, New York (stations.json): M2, N2, S2, K1, O1. */
    private static final String GEOHASH = "dr5rec2", DATUM = "0.7833",
            HC = "[[28.9841042,0.6675,19.0],[28.4397295,0.1554,0.0],[30.0,0.128,43.3],[15.0410686,0.1006,179.6],[13.9430356,0.0518,176.3]]";

    @Before
    public void prefs() {
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        TidePreferences.load(Global.CONTEXT);
        MyPreferences.load(Global.CONTEXT);
    }

    @Test
    public void monthListsEveryDayWithItsTidesAndSunriseAndNextMonthMovesOn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TideCalendar2Activity.class)
                .putExtra("extra_title", "The Battery").putExtra("extra_geo_hash", GEOHASH)
                .putExtra("extra_datum", DATUM).putExtra("extra_hc", HC);
        TideCalendar2Activity act = Robolectric.buildActivity(TideCalendar2Activity.class, intent).setup().get();
        // the display options: show the sun and moon row
        act.findViewById(R.id.ivMoreConfig).performClick();
        // The popup is taken as the latest one the application showed, so it must be the options
        // popup just opened by the click above.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ivSelected1).performClick();

        YearMonth month = YearMonth.now();
        checkMonth(act, month);
        // flMinusTime moves to the next month, as the following check shows.
        act.findViewById(R.id.flMinusTime).performClick();
        checkMonth(act, month.plusMonths(1));
        // The month label is two digits, so March reads "03".
        assertEquals(String.format("%02d", month.plusMonths(1).getMonthValue()), text(act.findViewById(R.id.tvMonth)));
    }

    /** Not VIP: from this month to two months on, a click beyond brings the membership offer. */
    @Test
    public void nonVipMonthClicksStopAtTheLimitWithThePrompt() throws Exception {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalendarRightFragment calendar = new CalendarRightFragment();
        calendar.setGeoHash(GEOHASH);
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, calendar).commitNow();
        YearMonth month = YearMonth.now();
        // The fragment's first month must be the current one before the clicks.
        awaitMonth(act, month);
        act.findViewById(R.id.flPlusTime).performClick();
        // From the current month, flPlusTime does not change the month but starts the membership
        // screen.
        assertEquals(MemberCenter2Activity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // Two steps ahead are allowed. getNextStartedActivity also consumes the started intent, so
        // each null means nothing was started by that click.
        for (int i = 1; i <= 2; i++) {
            act.findViewById(R.id.flMinusTime).performClick();
            awaitMonth(act, month.plusMonths(i));
            assertNull(shadowOf(act).getNextStartedActivity());
        }
        // The third step past the current month is refused.
        act.findViewById(R.id.flMinusTime).performClick();
        assertEquals(MemberCenter2Activity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // The label stays on two months ahead after the refusal.
        assertEquals(String.format("%02d", month.plusMonths(2).getMonthValue()), text(act.findViewById(R.id.tvMonth)));
    }

    /** Waits until the list shows the days of this month. */
    private static RecyclerView awaitMonth(Activity act, YearMonth month) throws Exception {
        RecyclerView list = act.findViewById(R.id.recyclerView);
        // Waits up to about 500 polls of 10 ms for a first row reading "month-1", for example
        // "4-1" in April.
        for (int i = 0; i < 500 && !(month.getMonthValue() + "-1").equals(dateOfFirstRow(list)); i++) {
            Thread.sleep(10);
        }
        assertEquals(month.getMonthValue() + "-1", dateOfFirstRow(list));
        return list;
    }

    /** One row a day: its date, each high and low of the tide engine, and its sunrise. */
    private static void checkMonth(TideCalendar2Activity act, YearMonth month) throws Exception {
        RecyclerView list = awaitMonth(act, month);
        // One item per day of the month, for example 28 for February in a non-leap year.
        assertEquals(month.lengthOfMonth(), list.getAdapter().getItemCount());
        double[] latLng = Geohash.decode(GEOHASH);
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            // Child d - 1 is day d only because the 40000 pixel layout binds every day at once.
            View row = list.getChildAt(d - 1);
            assertEquals(month.getMonthValue() + "-" + d, text(row.findViewById(R.id.tvDate)));
            // The same engine call as the calendar's, with the device time zone, the datum as a
            // double and the constants, for day d.
            List<TidePeakPoint> peaks = Tides.tideResultFor(month.getYear(), month.getMonthValue(), d,
                    Utility.getTimeZoneD(), Double.parseDouble(DATUM), HC).getPeakPoints();
            RecyclerView shown = row.findViewById(R.id.recyclerViewHeight);
            assertEquals(peaks.size(), shown.getChildCount());
            for (int p = 0; p < peaks.size(); p++) {
                // Each shown time is the peak's minutes formatted by minuteToHour, in the engine's
                // order.
                assertEquals(UtilityDateTime.minuteToHour(peaks.get(p).getMinuts()), text(shown.getChildAt(p).findViewById(R.id.tvTime)));
            }
            // SunMoonTime is given longitude before latitude, and the first sunrise value is used.
            double sunrise = SunMoonTime.getSunMoonTime(latLng[1], latLng[0], month.getYear(), month.getMonthValue(), d,
                    Utility.getTimeZoneD()).getSunRise()[0];
            RecyclerView sun = row.findViewById(R.id.recyclerViewSun);
            // The sun row is visible only because the options popup turned it on.
            assertTrue(sun.isShown());
            assertEquals(UtilityDateTime.doubleToHour(sunrise), text(sun.getChildAt(0).findViewById(R.id.tvTime)));
        }
    }

    /** Lets the month's computation hand over its rows, and lays out every row at once. */
    private static String dateOfFirstRow(RecyclerView list) {
        // Lets rows handed to the main looper reach the adapter before layout.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        // Returns null while no row is bound, so the comparison in awaitMonth keeps polling.
        return list.getChildCount() == 0 ? null : text(list.getChildAt(0).findViewById(R.id.tvDate));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
