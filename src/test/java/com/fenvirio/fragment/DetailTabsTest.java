package com.fenvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvirio.com.ComDetailRequest;
import com.fenvirio.pref.MyPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.module.bean.other.Units;
import com.valvoro.server.Server;
import com.valvoro.util.Global;
import com.valvoro.util.imagesfresco.ImagePipelineConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Instant;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/** The detail tabs fed the way the detail screen feeds them: ComDetailRequest, then the tab. */
@RunWith(RobolectricTestRunner.class)
public class DetailTabsTest {
    private static final String NEW_YORK = "dr5rec2";
    private FishingSpots spots;

    @Before
    public void setUp() throws Exception {
        Server.shared();
        Application app = RuntimeEnvironment.getApplication();
        Global.CONTEXT = app;
        MyPreferences.load(app);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfigUtil.getDefaultImagePipelineConfig(app, new OkHttpClient()), null, false);
        }
    }

    private void load(String geohash) {
        new ComDetailRequest((fs, hasTide, threeDay, hasMicrobe, hasCurrents) -> spots = fs).requestAllData(geohash, null);
        waitFor(() -> spots != null);
    }

    private static TideBean place(String geohash) {
        TideBean bean = new TideBean();
        bean.setGeohash(geohash);
        return bean;
    }

    private static FragmentActivity show(Fragment f) {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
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

    @Test
    public void weatherAndWindWaveTabsShowTheServersHoursInTheChosenUnits() throws Exception {
        MyPreferences.setUnitsConfig(new Gson().toJson(new Units("0", "1", "0", "2", "0", "1"))); // F, kph
        load(NEW_YORK);
        JsonObject atmos = new Gson().fromJson(new Scanner(new URL(Server.shared().base()
                + "v1/forecast/atmos/" + NEW_YORK).openStream()).useDelimiter("\\A").next(), JsonObject.class)
                .getAsJsonObject("dataset");
        long hour = System.currentTimeMillis() / 3600_000 * 3600_000;
        int now = 0;
        while (Instant.parse(atmos.getAsJsonArray("ftime").get(now).getAsString() + "Z").toEpochMilli() < hour) now++;

        WeatherTabFragment weather = WeatherTabFragment.newInstance(spots, place(NEW_YORK));
        show(weather);
        View root = weather.requireView();
        waitFor(() -> text(root, R.id.weather_temperature).length() > 0);
        assertEquals(fahrenheit(atmos, now) + "℉", text(root, R.id.weather_temperature));
        assertEquals(kph(atmos, now) + " kph", text(root, R.id.windspeed));

        WindWavesFragment waves = WindWavesFragment.newInstance(spots, place(NEW_YORK));
        show(waves);
        RecyclerView list = waves.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 3);
        // row 0 is the day's header, rows 1.. the hours from now on
        for (int row = 1; row <= 3; row++) {
            View r = list.getChildAt(row);
            int i = now + row - 1;
            assertEquals(fahrenheit(atmos, i) + "℉", text(r, R.id.tvTmp));
            assertEquals(kph(atmos, i) + "kph", text(r, R.id.tvWind));
        }
    }

    private static long fahrenheit(JsonObject atmos, int i) {
        double c = Math.round((atmos.getAsJsonArray("tmp").get(i).getAsDouble() - 273.15) * 10) / 10.0;
        return Math.round(c * 9 / 5 + 32);
    }

    private static long kph(JsonObject atmos, int i) {
        return Math.round(atmos.getAsJsonArray("wind").get(i).getAsDouble() / 0.514444 * 1.852);
    }

    @Test
    public void currentsAreLockedUntilTheUserHasATrial() {
        load(NEW_YORK);
        CurrentsFragment currents = CurrentsFragment.newInstance(place(NEW_YORK), null);
        show(currents);
        View lock = currents.requireView().findViewById(R.id.wrapVip);
        assertEquals(View.VISIBLE, lock.getVisibility());

        MyPreferences.setExperienceVip(System.currentTimeMillis() + 3600_000);
        currents.showWrapVip();
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void aServerErrorLeavesTheTabsEmpty() {
        String bad = "not-a-geohash"; // the server answers 500
        load(bad);
        WeatherTabFragment weather = WeatherTabFragment.newInstance(spots, place(bad));
        show(weather);
        WindWavesFragment waves = WindWavesFragment.newInstance(spots, place(bad));
        show(waves);
        long end = System.currentTimeMillis() + 1000; // time for the air quality answer
        waitFor(() -> System.currentTimeMillis() > end);
        RecyclerView days = weather.requireView().findViewById(R.id.recyclerView);
        assertEquals(0, days.getAdapter() == null ? 0 : days.getAdapter().getItemCount());
        assertEquals(View.GONE, weather.requireView().findViewById(R.id.weatherAir).getVisibility());
        RecyclerView hours = waves.requireView().findViewById(R.id.recyclerView);
        assertEquals(0, hours.getAdapter().getItemCount());
    }
}
