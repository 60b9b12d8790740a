/*
 * Tests the place detail screen that home opens, mostly its tide tab. open() builds NewTideActV2
 * for PLACE and polls until the TideDetailFragment has a view. peaks() reads the rows that tab
 * shows. expectedPeaks() recomputes today's highs and lows with Tides.tideResultFor, using the
 * station's datum and constants from stations.json, so the screen is compared with the engine
 * rather than with fixed numbers. Other tests cover the time offset, the members-only wrap, the
 * more menu's navigate and share, and collecting the place. Preferences and the point database
 * outlive each open() within a test, so one test can change a setting and open the screen again.
 */
package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvirio.fragment.TideDetailFragment;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.pref.MyPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.network.Requests;
import com.valvoro.server.Server;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.util.Global;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;

import cn.sharesdk.onekeyshare.SelectSharePopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** One place's detail, opened as home opens it: the tide tab computed from the server's constants. */
@RunWith(RobolectricTestRunner.class)
public class NewTideActV2Test {
    /** The Battery, New York: a station of stubs/server/stations.json. */
    private static final String PLACE = "dr5rec2";

    /** The server, and what TideApplicationLike sets up. */
    @Before
    public void setUp() throws Exception {
        Server.shared();
        Application app = RuntimeEnvironment.getApplication();
        Global.CONTEXT = app;
        MyPreferences.load(app);
        // The guard keeps Fresco from being initialised again when it already is.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
    }

    @After
    public void settle() throws InterruptedException {
        Requests.settle();
    }

    @Test
    public void tideTabShowsTodaysHighsAndLowsAsTheEngineComputesThem() throws Exception {
        // The factor 1 leaves the engine's heights unchanged for the default unit.
        assertEquals(expectedPeaks(1), shownPeaks(open()));
        // Feet, as the units screen sets them: each height converted once (1.1 m reads 3.6ft).
        Robolectric.buildActivity(UnUnitSetActivity.class).setup().get().findViewById(R.id.tvLength2).performClick();
        // 3.2808399 feet per metre. For example, 1.1 becomes 3.60892, which rounds to 3.6.
        assertEquals(expectedPeaks(3.2808399), shownPeaks(open()));
    }

    /** Today's peaks as the engine computes them, "time height" with the height times this factor. */
    private static List<String> expectedPeaks(double factor) throws Exception {
        JsonObject station = null;
        // Scans every station and keeps the last one whose geohash equals PLACE. If none matches,
        // station stays null and the first get below throws.
        for (Object s : new Gson().fromJson(new FileReader("stubs/server/stations.json"), JsonObject.class).getAsJsonArray("stations")) {
            if (PLACE.equals(((JsonObject) s).get("geohash").getAsString())) station = (JsonObject) s;
        }
        // The date string is split on '-', and its three parts are parsed as year, month and day
        // in that order.
        String[] d = UtilityDateTime.getDate().split("-");
        List<String> expected = new ArrayList<>();
        // The station's "hc" element is passed as its raw JSON text.
        for (TidePeakPoint p : Tides.tideResultFor(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]),
                Utility.getTimeZoneD(), station.get("datum").getAsDouble(), station.get("hc").toString()).getPeakPoints()) {
            // The height is rounded to one decimal place: 1.234 with factor 1 gives round(12.34) =
            // 12, which is 1.2. The minutes become a clock time through minuteToHour.
            expected.add(UtilityDateTime.minuteToHour(p.getMinuts()) + " " + Math.round(p.getHeight() * factor * 10) / 10d);
        }
        return expected;
    }

    private static List<String> shownPeaks(View tab) {
        List<String> shown = new ArrayList<>();
        // Keeps only digits, '.', ':' and spaces, so unit text drops out and "05:12 3.6ft"
        // compares as "05:12 3.6".
        for (String p : peaks(tab)) shown.add(p.replaceAll("[^0-9.: ]", ""));
        return shown;
    }

    @Test
    public void anOffsetOfThirtyMinutesMovesThePeaks() throws Exception {
        // The place is saved as a point first, under the name "The Battery".
        DBFishPointHelper.getInstance().doAddPoint(null, "The Battery", PLACE, null, null, null);
        View tab = open();
        List<String> before = peaks(tab);
        tab.findViewById(R.id.ivTideEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((SeekBar) edit.findViewById(R.id.seekTime)).setProgress(360 + 30);
        edit.findViewById(R.id.cdSave).performClick();
        // The save and the redraw of the peak list are posted, so one second of looper time passes
        // before the list is read again.
        idle(1);
        List<String> after = peaks(tab);
        // Each peak comes 30 minutes later, but for those moved in from yesterday's last half hour.
        int moved = 0;
        for (String a : after) {
            // Peaks before 00:30 are skipped because they may come from yesterday's last half hour
            // and have no match today.
            if (minutes(a) < 30) continue;
            boolean found = false;
            // Allows 3 minutes of drift. A peak at 05:12 (312) should reappear near 342; one shown
            // at 05:43 (343) is off by 1 and passes.
            for (String b : before) found |= Math.abs(minutes(b) + 30 - minutes(a)) <= 3;
            assertTrue(a + " not 30 min after one of " + before, found);
            moved++;
        }
        // At least three shifted peaks must match, so a list that came back nearly empty cannot
        // pass.
        assertTrue(moved >= 3);
    }

    @Test
    public void aDayPastTheNonVipWindowShowsTheWrap() throws Exception {
        View tab = open();
        View wrap = tab.findViewById(R.id.wrapVip);
        assertEquals(View.GONE, wrap.getVisibility());
        RecyclerView days = tab.findViewById(R.id.recyclerview);
        // Scrolled first and the looper idled so that this row is bound;
        // findViewHolderForAdapterPosition gives null for rows not laid out.
        days.scrollToPosition(183 + 7);
        idle(1);
        days.findViewHolderForAdapterPosition(183 + 7).itemView.performClick();
        idle(1);
        assertEquals(View.VISIBLE, wrap.getVisibility());
    }

    @Test
    public void moreNavigatesToThePlaceAndSharesAPictureOfTheScreen() throws Exception {
        // A current location is set before the navigate option is used.
        MyPreferences.setMyLocation("dr5regw");
        // The tab's view was inflated by the activity, so its context is the NewTideActV2
        // instance.
        NewTideActV2 act = (NewTideActV2) open().getContext();
        act.findViewById(R.id.rlMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNav).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGd).performClick();
        Uri nav = shadowOf(act).getNextStartedActivity().getData();
        // Geohash.decode returns latitude then longitude; the navigation link must carry both to
        // within 1e-5.
        double[] place = Geohash.decode(PLACE);
        assertEquals(place[0], Double.parseDouble(nav.getQueryParameter("lat")), 1e-5);
        assertEquals(place[1], Double.parseDouble(nav.getQueryParameter("lon")), 1e-5);

        act.findViewById(R.id.rlMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShare).performClick();
        // The share sheet is a popup window, not a dialog, so it is found through the
        // application's latest popup.
        SelectSharePopupWindow share = (SelectSharePopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // The shared picture is written under the external cache directory, or under the internal
        // cache when there is none.
        File dir = new File(act.getExternalCacheDir() != null ? act.getExternalCacheDir() : act.getCacheDir(), "share");
        assertTrue(dir.listFiles()[0].length() > 0); // the picture of the screen it shares
    }

    @Test
    public void collectSavesThePlaceUnderTheTypedName() throws Exception {
        // Collecting is done with a login token set, here for user 7.
        SharedPreferenceUtil.getInstance().setLoginToken("token", 7);
        NewTideActV2 act = (NewTideActV2) open().getContext();
        act.findViewById(R.id.rlCollect).performClick();
        Dialog named = ShadowDialog.getLatestDialog();
        ((EditText) named.findViewById(R.id.etPointName)).setText("Pier A");
        named.findViewById(R.id.tvConfirm).performClick();
        idle(1);
        // Both the stored point and the screen's title take the typed name.
        assertEquals("Pier A", DBFishPointHelper.getInstance().findByGeohash(PLACE).getName());
        assertEquals("Pier A", ((TextView) act.findViewById(R.id.tvTitle)).getText().toString());
        SharedPreferenceUtil.getInstance().setLoginToken("", 0); // the login outlives the test otherwise
    }

    /** Opens the detail and waits for the server's answer and the tabs; returns the tide tab's view. */
    private static View open() throws Exception {
        // The place travels to the screen as a TideBean extra under the key "object".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTideActV2.class)
                .putExtra("object", new TideBean(PLACE, "The Battery"));
        NewTideActV2 act = Robolectric.buildActivity(NewTideActV2.class, intent).setup().get();
        // Tries up to 100 times. Each try sleeps 50 ms of real time for the server's answer and
        // moves the looper 0.25 s, which gives about 5 s of real time in total.
        for (int i = 0; i < 100; i++) {
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (f instanceof TideDetailFragment && f.getView() != null) {
                    // One more second of looper time lets the tab bind its lists before a caller
                    // reads them.
                    idle(1);
                    return f.getView();
                }
            }
            Thread.sleep(50);
            idle(0.25);
        }
        throw new AssertionError("no tide tab");
    }

    /** The peak list as shown: "time height". */
    private static List<String> peaks(View tab) {
        // Only laid-out rows are read, so a peak scrolled out of view is not in the list.
        RecyclerView list = tab.findViewById(R.id.tidesRV);
        assertNotNull(list.getAdapter());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.time)).getText() + " " + ((TextView) row.findViewById(R.id.high)).getText());
        }
        return out;
    }

    /**
     * Reads the "HH:mm" part before the first space as minutes since midnight; "05:43 1.2" gives
     * 343.
     */
    private static int minutes(String peak) {
        String[] hm = peak.split(" ")[0].split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    private static void idle(double seconds) {
        // Moves the main looper's clock forward and runs what falls due; the seconds are truncated
        // to whole milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }
}
