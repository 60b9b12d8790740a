/*
 * Drives the settings screens with real clicks against the shared test server and checks their
 * effect on other screens. The unit choices change how the tide calendar shows heights and
 * coordinates. The datum screen switches the calendar fragment between two tide computations. A
 * language choice restarts home in that locale, and the settings rows and unit options show their
 * labels. Each expected string is rebuilt on its own from the tide code and Geohash, then matched
 * against the calendar's first row by polling in awaitFirstRow. Preferences load before each test,
 * and requests settle and login clears after each one.
 */
package com.fenvirio.act;

import static com.fenvirio.act.EmailLoginActTest.await;
import static com.valvoro.main.update.UpdateManagerTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.algorithm.TideApp;
import com.fenvirio.com.ComDetailRequest;
import com.fenvirio.com.ComDetailRequestTest;
import com.fenvirio.fragment.CalendarRightFragment;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.TideWrapParamsModel;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.R;
import com.valvoro.abp.setting.act.AboutActivity;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.network.Requests;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.TidePreferences;
import com.valvoro.server.Server;
import com.valvoro.util.Global;
import com.valvoro.util.Utility;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UtilityConversion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.YearMonth;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /** The Battery, New York (stations.json), as in TideCalendarTest. */
    private static final String GEOHASH = "dr5rec2", DATUM = "0.7833",
            HC = "[[28.9841042,0.6675,19.0],[28.4397295,0.1554,0.0],[30.0,0.128,43.3],[15.0410686,0.1006,179.6],[13.9430356,0.0518,176.3]]";

    @Before
    public void prefs() throws Exception {
        Server.shared();
        // Set before the preference loads, which take Global.CONTEXT as their argument.
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        TidePreferences.load(Global.CONTEXT);
        MyPreferences.load(Global.CONTEXT);
    }

    @After
    public void settleAndSignOut() throws InterruptedException {
        Requests.settle();
        AppCache.getInstance().clearLogin(); // later tests start signed out
    }

    @Test
    public void feetAndDecimalDegreesChosenInTheUnitSettingsShowInTheTideCalendar() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.llUnitSetting).performClick();
        Intent units = shadowOf(settings).getNextStartedActivity();
        UnUnitSetActivity unitScreen = Robolectric.buildActivity(UnUnitSetActivity.class, units).setup().get();
        // In settingsRowsAndUnitOptionsShowTheirWords, tvLength2 reads "ft" and tvCoordinate3
        // reads "DD", so this picks feet and decimal degrees.
        unitScreen.findViewById(R.id.tvLength2).performClick();
        unitScreen.findViewById(R.id.tvCoordinate3).performClick();

        // The same station extras that TideCalendarTest uses, so the calendar computes from the
        // same constants and datum.
        Intent intent = new Intent(Global.CONTEXT, TideCalendar2Activity.class)
                .putExtra("extra_title", "The Battery").putExtra("extra_geo_hash", GEOHASH)
                .putExtra("extra_datum", DATUM).putExtra("extra_hc", HC);
        TideCalendar2Activity calendar = Robolectric.buildActivity(TideCalendar2Activity.class, intent).setup().get();
        YearMonth month = YearMonth.now();
        // The first peak of day 1 of the current month, in the device time zone. This is the
        // height the calendar's first row should show.
        TidePeakPoint peak = Tides.tideResultFor(month.getYear(), month.getMonthValue(), 1,
                Utility.getTimeZoneD(), Double.parseDouble(DATUM), HC).getPeakPoints().get(0);
        // Metres to feet, rounded to one decimal. For example, 1.5 m gives 4.92126, then 49.2126,
        // rounds to 49, and becomes 4.9. The string is then made from the double, so a whole value
        // reads like "5.0".
        double feet = Math.round(peak.getHeight() * 3.2808398950131 * 10.0) / 10d;
        awaitFirstRow(calendar, feet + settings.getString(R.string.Home_Settings_Feet));
        // decode returns latitude at index 0 and longitude at index 1. The expected label puts
        // longitude first, then a comma, then latitude.
        double[] latLng = Geohash.decode(GEOHASH);
        assertEquals(UtilityConversion.getLngDDString(latLng[1]) + "," + UtilityConversion.getLatDDString(latLng[0]),
                ((TextView) calendar.findViewById(R.id.tvLatLng)).getText().toString());
    }

    /** MSL, then LAT on the datum screen: the open calendar reloads with the V3 heights above chart datum. */
    @Test
    public void latChosenOnTheDatumScreenLiftsTheCalendarHeightsByTheDatum() throws Exception {
        ComDetailRequestTest.load(); // the detail caches the place's V3 constants
        // The model holds the place's constants and datum, read from the cache that the detail
        // load above filled.
        TideWrapParamsModel model = ComDetailRequest.getTideWrapParamsModel(GEOHASH);
        TidalBaseActivity datum = Robolectric.setupActivity(TidalBaseActivity.class);
        datum.findViewById(R.id.rlBase2).performClick();

        // A bare host activity. commitNow attaches the fragment at once, so its recyclerView
        // exists before awaitFirstRow looks it up.
        FragmentActivity act = Robolectric.setupActivity(FragmentActivity.class);
        CalendarRightFragment calendar = new CalendarRightFragment();
        calendar.setGeoHash(GEOHASH);
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, calendar).commitNow();
        YearMonth m = YearMonth.now();
        // With the MSL choice, the first height comes from TideApp.test on the constants alone.
        awaitFirstRow(act, metres(TideApp.test(m.getYear(), m.getMonthValue(), 1, model.getTide_hc())));
        // LAT is chosen while the fragment stays open. The next wait shows that the open calendar
        // recomputes without being rebuilt.
        datum.findViewById(R.id.rlBase3).performClick();
        // test2 also takes the datum, so the expected first height differs from the MSL one.
        awaitFirstRow(act, metres(TideApp.test2(m.getYear(), m.getMonthValue(), 1, model.getTide_hc(), model.getDatum())));
    }

    /**
     * 简体中文 chosen and applied in the language screen: home starts again with its text and its
     * drawer in Chinese; English chosen again brings English back.
     */
    @Test
    public void languageAppliedInTheLanguageScreenRestartsHomeInIt() {
        HomeActivity home = applyLanguage(Robolectric.setupActivity(HomeActivity.class), 0); // zh_Hans
        // The new home's resources carry the chosen locale, not only its text.
        assertEquals(Locale.CHINA, home.getResources().getConfiguration().locale);
        assertNotNull(findText(home.getWindow().getDecorView(), "潮汐"));
        assertNotNull(findText(home.getWindow().getDecorView(), "语言"));
        assertNotNull(findText(home.getWindow().getDecorView(), "系统消息"));
        // AboutActivity is started fresh after the switch, so this checks that the language also
        // holds for later screens, not just the restarted home.
        assertEquals("‹ 关于", ((TextView) Robolectric.setupActivity(AboutActivity.class).findViewById(R.id.rlBack)).getText().toString());

        home = applyLanguage(home, 3); // en
        assertNotNull(findText(home.getWindow().getDecorView(), "Tides"));
        assertNotNull(findText(home.getWindow().getDecorView(), "Language"));
        assertNotNull(findText(home.getWindow().getDecorView(), "System messages"));
    }

    /** Opens the language screen from the settings, picks a row, applies it; returns the new home. */
    private static HomeActivity applyLanguage(HomeActivity home, int row) {
        // Each call opens its own settings screen, so a second call does not depend on the first
        // one's screens.
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.llLan).performClick();
        SelectLanguageAct languages = Robolectric.buildActivity(SelectLanguageAct.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((ListView) languages.findViewById(R.id.lvSetting)).performItemClick(null, row, row);
        languages.findViewById(R.id.tvRight).performClick();
        // Runs the work posted by the confirm click, which finishes the old home and starts the
        // new one.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.isFinishing());
        // The restart shows up as the next activity started from the old home, and its component
        // must be HomeActivity.
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        // The new home is built from that same intent and set up, so it inflates under the new
        // configuration.
        return Robolectric.buildActivity(HomeActivity.class, again).setup().get();
    }

    /** A signed-in user finds Units, Language and Account by their words, and each unit option shows its unit. */
    @Test
    public void settingsRowsAndUnitOptionsShowTheirWords() throws Exception {
        MemberCenter2ActivityTest.signIn("una@example.org");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // words joins each row's first label with single spaces, in the order of the ids given.
        assertEquals("Units Language Account", words(settings, R.id.llUnitSetting, R.id.llLan, R.id.llAccountSetting));
        settings.findViewById(R.id.llUnitSetting).performClick();
        UnUnitSetActivity units = Robolectric.buildActivity(UnUnitSetActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The unit screen is opened from the settings click's own intent.
        assertEquals("m ft ℃ ℉", words(units, R.id.tvLength1, R.id.tvLength2, R.id.tvTmp1, R.id.tvTmp2));
        assertEquals("Knot m/s km/h mph", words(units, R.id.tvSpeed1, R.id.tvSpeed2, R.id.tvSpeed3, R.id.tvSpeed4));
        assertEquals("hPa kPa mbar bar mmHg", words(units, R.id.tvPressure1, R.id.tvPressure2, R.id.tvPressure3,
                R.id.tvPressure4, R.id.tvPressure5));
        assertEquals("Kilometre Mile DMS DM DD Reset", words(units, R.id.tvDistance1, R.id.tvDistance2,
                R.id.tvCoordinate1, R.id.tvCoordinate2, R.id.tvCoordinate3, R.id.tvReset));
    }

    /** The shown text of each view (a row's first label), which must be on screen with some height. */
    private static String words(Activity act, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            View v = act.findViewById(id);
            // Each view must be shown and laid out with a height above zero, so a hidden or
            // collapsed row fails here even if its text is right.
            assertTrue(v.isShown() && v.getHeight() > 0);
            // A row that is not itself a TextView must have a TextView as its first child;
            // otherwise the cast throws.
            TextView t = v instanceof TextView ? (TextView) v : (TextView) ((android.view.ViewGroup) v).getChildAt(0);
            // Adds the separator only before the second and later labels.
            b.append(b.length() == 0 ? "" : " ").append(t.getText());
        }
        return b.toString();
    }

    private static String metres(TideResult day) {
        // Rounds to one decimal. For example, 2.345 gives 23.45, rounds to 23, and becomes 2.3,
        // followed by the metre unit string.
        return Math.round(day.getPeakPoints().get(0).getHeight() * 10.0) / 10d + Global.CONTEXT.getString(R.string.Home_Settings_Meter);
    }

    /** Waits until the list shows day 1 of this month with this first tide height. */
    private static void awaitFirstRow(Activity act, String height) throws InterruptedException {
        RecyclerView days = act.findViewById(R.id.recyclerView);
        // Matches the "month-day" date without a leading zero, then a space and the height, as in
        // "7-1 1.2" plus the unit.
        String expected = YearMonth.now().getMonthValue() + "-1 " + height;
        await(() -> {
            // Forces a 1080 by 40000 pixel measure and layout on each poll so the RecyclerView
            // binds rows without a real window. The tall height lets many rows fit.
            days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
            days.layout(0, 0, 1080, 40000);
            // No row bound yet means the data has not arrived, so the poll continues.
            if (days.getChildCount() == 0) return false;
            View row = days.getChildAt(0);
            RecyclerView peaks = row.findViewById(R.id.recyclerViewHeight);
            // Needs the first row's inner peak list to be bound as well, then compares its date
            // and first height with the expected text.
            return peaks.getChildCount() > 0 && expected.equals(((TextView) row.findViewById(R.id.tvDate)).getText()
                    + " " + ((TextView) peaks.getChildAt(0).findViewById(R.id.tvHeight)).getText());
        });
    }
}
