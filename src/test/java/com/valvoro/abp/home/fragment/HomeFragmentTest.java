/*
 * Robolectric tests of the home screen. They save places in the app's database, build HomeActivity
 * and read its list rows, then check the shown tide times against peaks computed locally from the
 * stub server's station constants. One shared stub server is started for the class. Before and
 * after each test, pending requests are settled and every saved place is deleted. Replies arrive
 * off the main thread, so waits mix short sleeps with idle, which advances the main looper by 250
 * ms. row, text and assertTwoOfTodaysPeaks find a row by its name and compare its two tide times
 * with the computed peaks.
 */
package com.valvoro.abp.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirio.act.HomeActivity;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.pref.MyPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.network.Requests;
import com.valvoro.server.Server;
import com.valvoro.service.LocationService;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.system.DensityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Home: my places, and my location with today's tides from the server's constants. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HomeFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Called only to bring the shared stub server up before any test sends requests.
        Server.shared();
    }

    /** The app's database outlives a test here: places saved by other tests go first, and ours after. */
    @Before
    @After
    public void forgetPlaces() throws InterruptedException {
        // Outstanding requests finish before the database is cleared, so nothing from the previous
        // test is still in flight when the places are removed.
        Requests.settle();
        // Deletes each stored place one by one; running this both before and after every test
        // means each test starts and ends with no saved places.
        for (FishPointBean b : DBFishPointHelper.getInstance().loadDataFromDb()) DBFishPointHelper.getInstance().delete(b);
    }

    @Test
    public void listShowsMyPlacesAndMyLocationWithTodaysTides() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A returning user: terms agreed, location allowed, the phone has a fix near the Golden Gate.
        MyPreferences.setShowedPrivacyDialog(true);
        HomeActivity.initGaoDe(app);
        // Both location permissions are granted so the service may read the planted fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.81);
        fix.setLongitude(-122.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Creating the service and then idling lets it store the fix in preferences as a geohash,
        // which the assertion compares with the geohash of the same coordinates.
        Robolectric.buildService(LocationService.class).create();
        idle();
        assertEquals(Geohash.encode(37.81, -122.47), MyPreferences.getMyLocation());

        // The geohashes double as station keys: assertTwoOfTodaysPeaks looks the same string up in
        // stations.json.
        DBFishPointHelper.getInstance().doAddPoint(null, "Pier 52", "c23nb1g", null, null, null);
        DBFishPointHelper.getInstance().doAddPoint(null, "Key West", "dhmgdmm", null, null, null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup list = home.findViewById(R.id.rvHome);
        // Polls up to 100 times, sleeping 50 ms and idling each time, until the header row (child
        // 0) shows its first tide time; text returns "" for a missing row, so an absent header
        // also keeps the loop going.
        for (int i = 0; i < 100 && text(list.getChildAt(0), R.id.tvTideTime1).isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Key West only has to be listed; its tides are not checked here.
        assertTrue(row(list, "Key West") != null);
        // A place's row: today's peaks of the station the server gives for it.
        assertTwoOfTodaysPeaks(row(list, "Pier 52"), "c23nb1g");
        // The header: my location, by the Golden Gate.
        assertTwoOfTodaysPeaks(list.getChildAt(0), "9q8zj4r");
    }

    @Test
    public void aPlaceWhoseTideLookupFailsLeavesTheOthersTides() throws Exception {
        DBFishPointHelper.getInstance().doAddPoint(null, "Pier 52", "c23nb1g", null, null, null);
        // This place's invalid geohash makes its tide lookup fail.
        DBFishPointHelper.getInstance().doAddPoint(null, "Nowhere", "not-a-geohash", null, null, null); // the server answers 500
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup list = home.findViewById(R.id.rvHome);
        // Waits for both lookups, the failing one included, before idle hands their results to the
        // list.
        Requests.settle();
        idle();
        // Pier 52 must still show its peaks even though the other place's lookup failed.
        assertTwoOfTodaysPeaks(row(list, "Pier 52"), "c23nb1g");
    }

    /** The drawer opener and the drawer's user icon are loaded through Fresco; till it draws, each shows its placeholder. */
    @Test
    public void drawerOpenerAndDrawerUserIconShowTheirPlaceholder() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Both containers hold a view with the same id ivUserIcon, so each is searched inside its
        // own parent.
        for (int parent : new int[]{R.id.rlSetting, R.id.nav_view}) {
            SimpleDraweeView icon = home.findViewById(parent).findViewById(R.id.ivUserIcon);
            assertTrue(icon.getHierarchy().hasPlaceholderImage());
        }
    }

    @Test
    public void aNewUserWhoAllowsLocationGetsAFix() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start creates the service before the terms are agreed: it can't locate yet.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        HomeActivity.initGaoDe(app); // the terms agreed on the launcher
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7);
        fix.setLongitude(-74.0);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // A second start, with flags 0 and start id 2, is what must now read the fix and store it.
        service.startCommand(0, 2); // home starts it again once location is allowed
        idle();
        assertEquals(Geohash.encode(40.7, -74.0), MyPreferences.getMyLocation());
    }

    @Test
    public void aPlacesSwipeMenuEditsThatPlace() {
        DBFishPointHelper.getInstance().doAddPoint(null, "Pier 52", "c23nb1g", null, null, null);
        DBFishPointHelper.getInstance().doAddPoint(null, "Key West", "dhmgdmm", null, null, null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ViewGroup list = home.findViewById(R.id.rvHome);
        View row = row(list, "Pier 52");
        // A finger slides the row to the left, which opens its menu: [open,] edit, delete.
        float y = row.getTop() + row.getHeight() / 2f, x = row.getRight() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms apart, step 60 px each, for a 600 px drag to the left; the ACTION_UP at
        // 220 ms ends at that same x.
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - 600, y, 0));
        idle();
        // With this queue cleared, getNextStartedActivity below returns the intent started by the
        // edit tap.
        shadowOf(home).clearNextStartedActivities(); // the location permission request
        // The menu buttons are 70 dp wide and delete is the rightmost, so 1.5 widths from the
        // right edge lands in the middle of edit; at density 1 that is 105 px from the right.
        float edit = row.getRight() - 1.5f * DensityUtils.dip2px(home, 70);
        // The tap's times come after the swipe's last event, so it reads as a fresh tap on the
        // opened menu.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_DOWN, edit, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 950, MotionEvent.ACTION_UP, edit, y, 0));
        // The edit screen must receive the geohash of the swiped place, not of Key West.
        assertEquals("c23nb1g", shadowOf(home).getNextStartedActivity().getStringExtra("FISH_POINT_BEAN_GEOHASH"));
    }

    /** The list's row of the place with this name. */
    private static View row(ViewGroup list, String name) {
        // Only attached children are searched, so a row scrolled out of view is not found; the
        // tall h1200dp screen keeps the test's few rows on screen.
        for (int c = 0; c < list.getChildCount(); c++) {
            View tv = list.getChildAt(c).findViewById(R.id.tvName);
            // The instanceof check skips children without a tvName TextView, such as the header;
            // with no match the method returns null.
            if (tv instanceof TextView && name.equals(((TextView) tv).getText().toString())) return list.getChildAt(c);
        }
        return null;
    }

    /** The row shows two successive peaks of today's tide that the engine gives for the station. */
    private static void assertTwoOfTodaysPeaks(View row, String station) throws Exception {
        JsonObject st = null;
        // The last station whose geohash matches wins; if none matches, st stays null and the
        // st.get calls below throw.
        for (Object s : new Gson().fromJson(new FileReader("stubs/server/stations.json"), JsonObject.class).getAsJsonArray("stations")) {
            if (station.equals(((JsonObject) s).get("geohash").getAsString())) st = (JsonObject) s;
        }
        // The three dash-separated parts are passed below as year, month and day, in that order.
        String[] d = UtilityDateTime.getDate().split("-");
        List<String> peaks = new ArrayList<>();
        // Tides computes today's tide in the device's time zone from the station's datum and its
        // hc constants, passed as JSON text.
        for (TidePeakPoint p : Tides.tideResultFor(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]),
                Utility.getTimeZoneD(), st.get("datum").getAsDouble(), st.get("hc").toString()).getPeakPoints()) {
            // Each peak's minute of the day becomes the same clock text that the row displays.
            peaks.add(UtilityDateTime.minuteToHour(p.getMinuts()));
        }
        List<String> shown = List.of(text(row, R.id.tvTideTime1), text(row, R.id.tvTideTime2));
        // indexOfSubList requires the two shown times to appear next to each other and in order:
        // with peaks [A, B, C], [B, C] passes but [A, C] fails.
        assertTrue(shown + " not two successive of " + peaks, Collections.indexOfSubList(peaks, shown) >= 0);
    }

    private static String text(View row, int id) {
        // A null row gives "", so the polling loop treats a row that is not there yet as one not
        // yet loaded.
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Moves the main looper's clock forward 250 ms and runs every task due by then, delayed
        // posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }
}
