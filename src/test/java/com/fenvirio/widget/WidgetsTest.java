/*
 * Runs home-screen widgets under ShadowAppWidgetManager, with native graphics so that chart
 * bitmaps have real pixels. Each test stores a place for a widget kind, or picks one on
 * WidgetSettingActivity's wheel, then creates the widget and polls getViewFor through await until
 * the name shows. Tide chart pixels are checked against peaks that TideApp.test2 computes from the
 * station's constants in stubs/server/stations.json. Other tests cover an empty tide answer, a
 * failing wind refresh and the twelve hourly wind columns. idle advances the main looper by 100 ms
 * after a 20 ms real sleep, so responses from real threads get delivered.
 */
package com.fenvirio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirio.act.FishPointActTest;
import com.fenvirio.act.WidgetSettingActivity;
import com.fenvirio.algorithm.TideApp;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.WidgetSettingWheelModel;
import com.fenvirio.pref.MyPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvoro.R;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.network.Requests;
import com.valvoro.preferences.AppCache;
import com.valvoro.server.Server;
import com.valvoro.util.Global;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Home-screen widgets: configured from the settings screen, filled by the provider's onUpdate. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    /** The Battery, New York: a station of stubs/server/stations.json. */
    private static final String PLACE = "dr5rec2";
    /**
     * Set anew in each setUp and used for strings and drawables.
     */
    private Application app;
    /**
     * The shadow of the widget manager, through which widgets are created and their current views
     * read.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        Server.shared();
        app = RuntimeEnvironment.getApplication();
        Global.CONTEXT = app;
        MyPreferences.load(app);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void settleAndSignOut() throws InterruptedException {
        Requests.settle();
        AppCache.getInstance().clearLogin(); // later tests start signed out
    }

    @Test
    public void configuredTide2WidgetShowsThePlaceAndTodaysPeaks() throws Exception {
        // Created before any place is stored, so the widget first shows its default.
        int id = widgets.createWidget(Tide2Widget.class, R.layout.widget_tide_2);
        // unconfigured: the default place, labelled as the current location
        View view = await(id, app.getString(R.string.Home_LocationList_CurrentLocation));
        // a signed-in user (with a stored location) saves two places on the map
        new FishPointActTest().signIn();
        // The two places are saved in this order, which the assertion on the joined names relies
        // on.
        FishPointActTest.add(Geohash.encode(37.8, -122.47), "Golden Gate");
        FishPointActTest.add(PLACE, "The Battery");
        // Saving is asynchronous, so the test idles up to 200 times until both places are listed.
        for (int i = 0; i < 200 && MyPreferences.getCollectSpots().size() < 2; i++) idle();
        assertEquals("Golden Gate,The Battery", MyPreferences.getCollectSpots().stream()
                .map(FishPointBean::getName).collect(Collectors.joining(",")));
        // the configuration screen for the new widget offers them after the current location:
        // the last one on the wheel
        Intent intent = new Intent(app, WidgetSettingActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Activity act = Robolectric.buildActivity(WidgetSettingActivity.class, intent).setup().get();
        act.findViewById(R.id.llSelectedAddress).performClick();
        Dialog places = ShadowDialog.getLatestDialog();
        View wheel = places.findViewById(R.id.wheelView);
        long t = SystemClock.uptimeMillis();
        // A drag from y 400 to y 0 within 900 ms flings the wheel toward its end.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 0, 0));
        // computeScroll is called by hand after each idle, because nothing draws the wheel here to
        // advance its fling.
        for (int i = 0; i < 30; i++) { // the frames that the wheel's fling asks for
            idle();
            wheel.computeScroll();
        }
        places.findViewById(R.id.tvConfirm).performClick();
        act.findViewById(R.id.tvConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // startsWith allows the stored geohash to carry more characters than PLACE.
        assertTrue(MyPreferences.getWidgetTideModel().getGeoHash().startsWith(PLACE));

        // the widget reads the choice when the user taps its refresh button; the new chart comes last
        ImageView chartView = view.findViewById(R.id.ivBseLine);
        // The old drawable is kept so the test can tell when the refresh has replaced the chart.
        Object oldChart = chartView.getDrawable();
        view.findViewById(R.id.ivRefresh).performClick();
        view = await(id, "The Battery");
        for (int i = 0; i < 200 && chartView.getDrawable() == oldChart; i++) idle();
        assertEquals(View.GONE, view.findViewById(R.id.llEmpty).getVisibility());
        // each of today's highs and lows is a ring on the curve, white in its middle (the red ring of "now" may lie over it)
        Bitmap chart = ((BitmapDrawable) chartView.getDrawable()).getBitmap();
        TideResult today = todayAtPlace();
        float min = 100, max = -100;
        for (TidePoint p : today.getTidePoints()) {
            min = Math.min(min, (float) p.getHeight());
            max = Math.max(max, (float) p.getHeight());
        }
        // Heights from min to max map onto 30 pixel rows, (125 - 20 - 75). For example, a range of
        // 1.5 m gives yPer = 20 px per metre.
        float yPer = (125 - 20 - 75) / (max - min);
        assertTrue(today.getPeakPoints().size() >= 3);
        for (TidePeakPoint peak : today.getPeakPoints()) {
            // Minutes of the day map onto 380 columns; the clamp keeps 1440 minutes on column 379.
            // For example, minute 720 gives x = 190.
            int x = (int) (peak.getMinuts() * 380f / 1440);
            // The minimum height lands on row 50 and the maximum on row 20, following 125 - 75 -
            // (h - min) × yPer.
            int y = (int) (125 - 75 - (peak.getHeight() - min) * yPer);
            int px = chart.getPixel(Math.min(x, 379), y);
            // The mask keeps the alpha and red bytes, so white, red and any mix of the two all
            // pass, while other colors fail.
            assertEquals("no ring at " + peak.getMinuts(), 0xFFFF0000, px & 0xFFFF0000); // white, red, or between
        }
    }

    @Test
    public void tideAnswerWithoutDataShowsTheEmptyState() throws Exception {
        WidgetSettingWheelModel model = new WidgetSettingWheelModel();
        model.setGeoHash(PLACE);
        model.setName("The Battery");
        MyPreferences.putWidgetTideModel(model);
        // A cached V3 answer of "{}" gives the widget a reply with no tide data in it.
        MyPreferences.putTideDataV3(PLACE, "{}");
        int id = widgets.createWidget(Tide1Widget.class, R.layout.widget_tide_1);
        View view = await(id, "The Battery");
        // The empty-state layout shows instead of the chart.
        assertEquals(View.VISIBLE, view.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ivBseLine).getVisibility());
    }

    @Test
    public void wind1WidgetStopsItsSpinnerWhenTheServerFails() throws Exception {
        WidgetSettingWheelModel model = new WidgetSettingWheelModel();
        model.setGeoHash(PLACE);
        model.setName("The Battery");
        MyPreferences.putWidgetWindModel(model);
        int id = widgets.createWidget(Wind1Widget.class, R.layout.widget_wind_1);
        View view = await(id, "The Battery");
        // the user picks a place whose weather the server answers with 500, and taps refresh
        model.setGeoHash("not-a-geohash");
        model.setName("Nowhere");
        MyPreferences.putWidgetWindModel(model);
        view.findViewById(R.id.ivRefresh).performClick();
        await(id, "Nowhere");
        // Outstanding requests are settled before the icon is read, so the failure has been
        // handled by then.
        Requests.settle();
        assertTrue("the refresh icon still spins", refreshIsStill(widgets.getViewFor(id)));
    }

    @Test
    public void wind2WidgetShowsTwelveHourlyColumns() throws Exception {
        WidgetSettingWheelModel model = new WidgetSettingWheelModel();
        model.setGeoHash(PLACE);
        model.setName("The Battery");
        MyPreferences.putWidgetWindModel(model);
        int id = widgets.createWidget(Wind2Widget.class, R.layout.widget_wind_2);
        View view = await(id, "The Battery");
        // Waits up to 100 idles for the columns to be filled, which happens after the name
        // appears.
        for (int i = 0; i < 100 && ((ViewGroup) view.findViewById(R.id.ll1)).getChildCount() == 0; i++) idle();
        ViewGroup hours = view.findViewById(R.id.ll0), winds = view.findViewById(R.id.ll1);
        assertEquals(12, hours.getChildCount());
        assertEquals(12, winds.getChildCount());
        for (int i = 1; i < 12; i++) {
            // Each column's hour label is parsed as an integer, and neighbouring columns must
            // differ.
            int h0 = Integer.parseInt(((TextView) hours.getChildAt(i - 1).findViewById(R.id.tvHour)).getText().toString());
            int h1 = Integer.parseInt(((TextView) hours.getChildAt(i).findViewById(R.id.tvHour)).getText().toString());
            assertTrue(h0 != h1);
        }
    }

    /** Lets the requests run until the widget shows the name and its refresh icon is back. */
    private View await(int id, String name) throws Exception {
        // The check runs up to 200 rounds, each one idle then a fresh getViewFor, because the
        // widget's view is replaced on each update.
        for (int i = 0; i < 200; i++) {
            idle();
            View view = widgets.getViewFor(id);
            TextView tv = view.findViewById(R.id.tvName);
            // Layouts without tvUV are done once the name matches.
            if (name.contentEquals(tv.getText()) && view.findViewById(R.id.tvUV) == null) return view;
            // Layouts with tvUV are done only once it holds text as well.
            if (name.contentEquals(tv.getText()) && !"".contentEquals(((TextView) view.findViewById(R.id.tvUV)).getText())) return view;
        }
        throw new AssertionError("widget never showed " + name);
    }

    /** The refresh button shows its still icon, not the spinning one of a refresh under way. */
    private boolean refreshIsStill(View view) {
        // The shown icon is compared pixel by pixel with the still drawable using Bitmap.sameAs.
        Bitmap shown = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.ivRefresh)).getDrawable()).getBitmap();
        return shown.sameAs(((BitmapDrawable) app.getDrawable(R.drawable.widget_ic_refresh)).getBitmap());
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static TideResult todayAtPlace() throws Exception {
        JsonObject station = null;
        // The last station whose geohash equals PLACE is used; if none matches, station stays
        // null.
        for (JsonElement s : new Gson().fromJson(new FileReader("stubs/server/stations.json"), JsonObject.class).getAsJsonArray("stations")) {
            if (PLACE.equals(s.getAsJsonObject().get("geohash").getAsString())) station = s.getAsJsonObject();
        }
        List<Double> hc = new ArrayList<>();
        // The station's nested hc arrays are flattened, in order, into the flat list test2 takes.
        for (JsonElement c : station.getAsJsonArray("hc")) for (JsonElement v : (JsonArray) c) hc.add(v.getAsDouble());
        // UtilityDateTime.getDate is split on "-" into year, month and day for test2.
        String[] d = UtilityDateTime.getDate().split("-");
        return TideApp.test2(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]), hc, station.get("datum").getAsDouble());
    }
}
