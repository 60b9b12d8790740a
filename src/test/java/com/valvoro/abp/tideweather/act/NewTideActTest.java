package com.valvoro.abp.tideweather.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvirio.act.MapLayerSettingAct;
import com.fenvirio.pref.MyPreferences;
import com.google.android.gms.maps.SupportMapFragment;
import com.valvoro.R;
import com.valvoro.abp.tideweather.view.map.MapCombinationView;
import com.valvoro.network.Requests;
import com.valvoro.server.Server;
import com.valvoro.util.Global;
import com.valvoro.util.UtilityDateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/** The v1 detail, opened as the old fishing point screen opens it: a day's tide of the place. */
@RunWith(RobolectricTestRunner.class)
public class NewTideActTest {
    @Before
    public void setUp() throws Exception {
        Server.shared();
        Application app = RuntimeEnvironment.getApplication();
        Global.CONTEXT = app;
        MyPreferences.load(app);
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        // The phone has a memory card with room, where the weather is kept.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 131072, 131072);
    }

    @After
    public void settle() throws InterruptedException {
        Requests.settle();
    }

    @Test
    public void weatherPageListsTheComingDays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTideAct.class).putExtra("geohash", "dr5rec2");
        ActivityController<NewTideAct> c = Robolectric.buildActivity(NewTideAct.class, intent).setup();
        ListView days = c.get().findViewById(R.id.weatherList);
        for (int i = 0; i < 100 && days.getAdapter() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A header and a row of 3-hourly columns for each day of the week ahead.
        assertTrue(days.getAdapter().getCount() >= 14);
        c.destroy(); // its pages are shared instances, let go when it ends
    }

    @Test
    public void showsTheDaysTideOfThePlace() throws Exception {
        // Google Maps chosen on the map-service screen: the map page shows the Google map.
        Robolectric.buildActivity(MapLayerSettingAct.class).setup().get().findViewById(R.id.rlGoogle).performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTideAct.class)
                .putExtra("geohash", "dr5rec2").putExtra("PointName", "The Battery");
        NewTideAct act = Robolectric.buildActivity(NewTideAct.class, intent).setup().get();
        View level = act.findViewById(R.id.tideLevel);
        for (int i = 0; i < 100 && level.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The stage of the tide under the curve's cross shows only once the day is computed from the constants.
        assertEquals(View.VISIBLE, level.getVisibility());
        assertNotEquals(act.getString(R.string.noData), ((TextView) level).getText().toString());
        assertEquals(UtilityDateTime.getDate().replace('-', '/'), ((TextView) act.findViewById(R.id.tideDateText)).getText().toString());
        // The last page holds the map fragment, which holds the Google map.
        ((ViewPager) act.findViewById(R.id.viewPagerTide)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        MapCombinationView map = (MapCombinationView) act.getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        assertTrue(map.getChildFragmentManager().findFragmentById(R.id.googleMap2) instanceof SupportMapFragment);
    }
}
