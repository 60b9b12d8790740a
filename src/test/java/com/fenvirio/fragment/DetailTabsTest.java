/*
 * Drives a place's detail screen in Robolectric the way the app opens it. The test builds
 * NewTideActV2 from an Intent with a TideBean, taps tabs by their label text, and checks the views
 * against JSON read directly from Server.shared().base(). Network work and looper work are
 * interleaved by waitFor, which alternates advancing the main looper with real sleeps until a
 * condition holds or about 500 rounds pass. The tabs covered are weather, wind and wave, currents,
 * microbe and calendar. Trials are granted through MyPreferences.setExperienceVip, and the tabs
 * are checked for their locked and unlocked views.
 */
package com.fenvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvirio.act.NewTideActV2;
import com.fenvirio.pref.MyPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.module.bean.other.Units;
import com.valvoro.network.Requests;
import com.valvoro.server.Server;
import com.valvoro.util.Global;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.imagesfresco.ImagePipelineConfigUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.time.Instant;
import java.util.Locale;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/** The tabs of a place's detail screen, opened as the app opens it: an Intent with the place. */
@RunWith(RobolectricTestRunner.class)
public class DetailTabsTest {
    /**
     * A geohash that the stub server answers for; the expected values are read from the same
     * server.
     */
    private static final String NEW_YORK = "dr5rec2";

    @Before
    public void setUp() throws Exception {
        // The shared server is obtained first, because the screens and the expected-value reads
        // below use its base URL.
        Server.shared();
        Application app = RuntimeEnvironment.getApplication();
        Global.CONTEXT = app;
        MyPreferences.load(app);
        // Fresco is initialized once per process; the guard keeps a second setUp from initializing
        // it again.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfigUtil.getDefaultImagePipelineConfig(app, new OkHttpClient()), null, false);
        }
    }

    /** Opens the detail screen of a place and waits for its tabs. */
    private static NewTideActV2 open(String geohash) {
        TideBean bean = new TideBean();
        bean.setGeohash(geohash);
        bean.setName("Place");
        // The place travels as the "object" extra, the key NewTideActV2 reads its TideBean from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTideActV2.class).putExtra("object", bean);
        // setup() moves the activity through create, start and resume, so its views exist on
        // return.
        NewTideActV2 act = Robolectric.buildActivity(NewTideActV2.class, intent).setup().get();
        ViewPager2 pager = act.findViewById(R.id.viewPagerTide);
        // The pager gets its adapter asynchronously, so the tabs are usable only once it has
        // items.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0);
        return act;
    }

    /** Taps the tab with this label; a tab loads its data when it is first shown. */
    private static <T extends Fragment> T tap(NewTideActV2 act, int label, Class<T> type) {
        RecyclerView tabs = act.findViewById(R.id.recyclerViewTabs);
        String text = act.getString(label);
        // Every position is visited and every match is clicked; the loop does not stop at the
        // first match.
        for (int i = 0; i < tabs.getAdapter().getItemCount(); i++) {
            // Scrolling then idling lays out the row, so findViewHolderForAdapterPosition returns
            // a holder instead of null.
            tabs.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View item = tabs.findViewHolderForAdapterPosition(i).itemView;
            if (text.equals(text(item, R.id.tvTab))) item.performClick();
        }
        return tab(act, type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(NewTideActV2 act, Class<T> type) {
        // A tab's fragment is attached some time after the click, so this waits for an instance of
        // the requested class.
        waitFor(() -> act.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return (T) act.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /**
     * Each round advances the looper's clock by 20 ms and also sleeps 20 ms of real time, because
     * the HTTP answers arrive on real threads. After 500 rounds, roughly 10 s, the final
     * assertTrue fails the test.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @After
    public void settle() throws InterruptedException {
        Requests.settle();
    }

    @Test
    public void weatherAndWindWaveTabsShowTheServersHoursInTheChosenUnits() throws Exception {
        // The unit settings are stored before the screen opens, so the tabs format values with
        // them from their first draw.
        MyPreferences.setUnitsConfig(new Gson().toJson(new Units("0", "1", "0", "2", "0", "1"))); // F, kph
        // The "\\A" delimiter makes the Scanner return the whole response body as one token, which
        // Gson parses.
        JsonObject atmos = new Gson().fromJson(new Scanner(new URL(Server.shared().base()
                + "v1/forecast/atmos/" + NEW_YORK).openStream()).useDelimiter("\\A").next(), JsonObject.class)
                .getAsJsonObject("dataset");
        // Integer division floors the clock to the start of the current hour.
        long hour = System.currentTimeMillis() / 3600_000 * 3600_000;
        int now = 0;
        while (Instant.parse(atmos.getAsJsonArray("ftime").get(now).getAsString() + "Z").toEpochMilli() < hour) now++;

        NewTideActV2 act = open(NEW_YORK);
        View weather = tap(act, R.string.Home_General_Weather, WeatherTabFragment.class).requireView();
        waitFor(() -> text(weather, R.id.weather_temperature).length() > 0);
        assertEquals(fahrenheit(atmos, now) + "℉", text(weather, R.id.weather_temperature));
        assertEquals(kph(atmos, now) + " kph", text(weather, R.id.windspeed));

        // Tapping the wind and wave tab is what makes it load, so the hours list is looked up on
        // the fragment it returns.
        RecyclerView hours = tap(act, R.string.public_Tide_Wave, WindWavesFragment.class).requireView().findViewById(R.id.recyclerView);
        waitFor(() -> hours.getChildCount() > 2);
        // row 0 is the day's header, rows 1.. the hours from now on
        for (int row = 1; row <= 2; row++) {
            View r = hours.getChildAt(row);
            assertEquals(fahrenheit(atmos, now + row - 1) + "℉", text(r, R.id.tvTmp));
            assertEquals(kph(atmos, now + row - 1) + "kph", text(r, R.id.tvWind));
        }
    }

    private static long fahrenheit(JsonObject atmos, int i) {
        // The Kelvin value is converted to Celsius and rounded to a tenth before conversion to
        // Fahrenheit. For example, 293.15 K gives 20.0 °C, then 20.0 × 9 / 5 + 32 = 68, shown as
        // "68℉".
        double c = Math.round((atmos.getAsJsonArray("tmp").get(i).getAsDouble() - 273.15) * 10) / 10.0;
        return Math.round(c * 9 / 5 + 32);
    }

    private static long kph(JsonObject atmos, int i) {
        // The server value is divided by 0.514444 (metres per second in one knot) and multiplied
        // by 1.852 (km per knot). For example, 10 gives 19.438 knots, then 36.0 kph, then "36
        // kph".
        return Math.round(atmos.getAsJsonArray("wind").get(i).getAsDouble() / 0.514444 * 1.852);
    }

    @Test
    public void currentsAreLockedUntilTheUserHasATrial() {
        // Without a trial, the currents tab shows its wrapVip overlay.
        CurrentsFragment currents = tap(open(NEW_YORK), R.string.text_currents, CurrentsFragment.class);
        View lock = currents.requireView().findViewById(R.id.wrapVip);
        assertEquals(View.VISIBLE, lock.getVisibility());

        // A trial ending an hour from now is stored. showWrapVip is then called by hand, because
        // the fragment does not react to the preference change by itself.
        MyPreferences.setExperienceVip(System.currentTimeMillis() + 3600_000);
        currents.showWrapVip();
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void aServerErrorLeavesTheTabsEmpty() {
        // A geohash the server cannot resolve makes each tab's request fail.
        NewTideActV2 act = open("not-a-geohash"); // the server answers 500
        View weather = tap(act, R.string.Home_General_Weather, WeatherTabFragment.class).requireView();
        RecyclerView hours = tap(act, R.string.public_Tide_Wave, WindWavesFragment.class).requireView().findViewById(R.id.recyclerView);
        // The wait is a fixed 1000 ms of real time, not a condition: an empty view cannot signal
        // that the failure has arrived.
        long end = System.currentTimeMillis() + 1000; // time for the air quality answer
        waitFor(() -> System.currentTimeMillis() > end);
        RecyclerView days = weather.findViewById(R.id.recyclerView);
        // A days list whose adapter was never set counts as empty.
        assertEquals(0, days.getAdapter() == null ? 0 : days.getAdapter().getItemCount());
        assertEquals(View.GONE, weather.findViewById(R.id.weatherAir).getVisibility());
        assertEquals(0, hours.getAdapter().getItemCount());
    }
    @Test
    public void theWeatherTabWarnsOfTheServersAlarms() {
        // Near the pole the server's next 24 hours always hold a low temperature warning.
        View weather = tap(open(Geohash.encode(85, 10)), R.string.Home_General_Weather, WeatherTabFragment.class).requireView();
        // The warning banner appears only after the server's answer arrives, so the test waits for
        // it before clicking.
        View banner = weather.findViewById(R.id.llWarningBg);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        // The banner click opens a dialog, and ShadowDialog returns the most recent one.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        boolean cold = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The flag stays true once any row's name starts with the low temperature text.
            cold |= text(list.getChildAt(i), R.id.tvWarningName).startsWith("Low temperature warning, level");
        }
        assertTrue(cold);
    }

    @Test
    public void theMicrobeTabListsTheServersValuesByDepth() throws Exception {
        // A trial is granted before opening, since the microbe values are checked as shown.
        MyPreferences.setExperienceVip(System.currentTimeMillis() + 3600_000);
        JsonObject baf = new Gson().fromJson(new Scanner(new URL(Server.shared().base()
                + "v1/currents/gobaf/" + NEW_YORK).openStream()).useDelimiter("\\A").next(), JsonObject.class)
                .getAsJsonObject("dataset");
        View microbe = tap(open(NEW_YORK), R.string.text_microbe, MicrobeFragment.class).requireView();
        RecyclerView depths = microbe.findViewById(R.id.recyclerViewLeft);
        RecyclerView values = microbe.findViewById(R.id.recyclerViewRight);
        waitFor(() -> values.getChildCount() > 1);
        // Depth labels come out with one decimal and an "m" suffix.
        assertEquals("0.5m", text(depths.getChildAt(0), R.id.tvDepth));
        assertEquals("10.0m", text(depths.getChildAt(1), R.id.tvDepth));
        // oxygen depends on the depth alone in the server's model
        assertEquals(String.format(Locale.ENGLISH, "%.3f", baf.getAsJsonArray("o2").get(1).getAsDouble()),
                text(values.getChildAt(1), R.id.tvO2));
    }
    @Test
    public void theCalendarTabShowsThreeMonthsUntilTheUserHasATrial() {
        // Each months() call opens a fresh activity, so the second call sees the trial set between
        // the two calls.
        assertEquals(3, months());
        MyPreferences.setExperienceVip(System.currentTimeMillis() + 3600_000);
        assertEquals(12, months());
    }

    /**
     * Opens the calendar tab on a new detail screen and returns how many months its list offers.
     */
    private static int months() {
        RecyclerView months = tap(open(NEW_YORK), R.string.text_calendar, V2MonthsAgeNewFragment.class).requireView().findViewById(R.id.month);
        waitFor(() -> months.getAdapter() != null);
        return months.getAdapter().getItemCount();
    }
}
