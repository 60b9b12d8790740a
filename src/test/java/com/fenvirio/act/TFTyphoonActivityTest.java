/*
 * Checks the typhoon screen against the shared test server with the server's clock pinned through
 * serverAt. One test sets the clock where two storms are active, checks both list rows, then
 * checks the chosen storm's drawn track point by point. The other sets the clock where none is
 * active and checks the empty state. Waiting is done by sleeping and idling the main looper. Drawn
 * lines are read by reflection from the map's private polylines list, and the clock returns to
 * real time after each test.
 */
package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.fenvirio.adapter.TFTyphoonAdapter;
import com.fenvirio.model.TFTyphoonResModel;
import com.fenvirio.model.TFTyphoonTrackDataModel;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.R;
import com.valvoro.network.Requests;
import com.valvoro.preferences.TidePreferences;
import com.valvoro.server.Server;
import com.valvoro.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TFTyphoonActivityTest {
    /**
     * Milliseconds: DAY is 86,400,000 and WEEK is 604,800,000. The L keeps the product in long.
     */
    private static final long DAY = 24 * 3600_000L, WEEK = 7 * DAY;
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.shared();
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        TidePreferences.load(Global.CONTEXT);
        MyPreferences.load(Global.CONTEXT);
    }

    @After
    public void realTime() throws InterruptedException {
        Requests.settle();
        // Passing null releases the pinned clock, so later tests see real time.
        server.setClock(null);
    }

    /** The server's storm k forms k weeks after 1970 unless k is a multiple of 3, and lasts 9 days. */
    private void serverAt(long week, long days) {
        // For example, week 2 and 1 day give 2 × 604,800,000 + 86,400,000 = 1,296,000,000 ms after
        // 1970.
        server.setClock(week * WEEK + days * DAY);
    }

    @Test
    public void listsBothTyphoonsAndDrawsTheChosenTrackInOrder() throws Exception {
        // Rounds the current week down to a multiple of 3 and adds 2, for example week 2900 gives
        // 2898 + 2 = 2900. One day into week 3n+2, its storm is 1 day old and storm 3n+1 is 8 days
        // old, still within 9 days. Week 3n has no storm.
        serverAt(System.currentTimeMillis() / WEEK / 3 * 3 + 2, 1); // storms of this week and the last
        TFTyphoonActivity act = open();
        RecyclerView list = act.findViewById(R.id.recyclerview);
        // Polls up to 500 times at about 10 ms each, stopping as soon as the adapter has rows.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) idle(10);
        List<TFTyphoonResModel> data = ((TFTyphoonAdapter) list.getAdapter()).getData();
        // Both rows must be laid out as children, not only present in the adapter.
        assertEquals(2, list.getChildCount());
        // The shown name has a leading space before the model's name.
        assertEquals(" " + data.get(0).getName(), name(list, 0));
        assertEquals(" " + data.get(1).getName(), name(list, 1));
        assertNotEquals(data.get(0).getName(), data.get(1).getName());

        // Clicking the second row's background selects that storm, whose track is then drawn last.
        list.getChildAt(1).findViewById(R.id.llBg).performClick();
        // its track: the line to the present point, then the dotted forecast from there
        List<Polyline> lines = polylines(act);
        // The second-to-last line is the track up to the present point, and the last line is the
        // forecast.
        List<LatLng> drawn = new ArrayList<>(lines.get(lines.size() - 2).getPoints());
        List<LatLng> ahead = lines.get(lines.size() - 1).getPoints();
        // The forecast starts at the present point, which the past line already ends on, so its
        // first point is skipped to avoid counting it twice.
        if (!ahead.isEmpty()) drawn.addAll(ahead.subList(1, ahead.size()));
        // The first track list of the chosen storm, compared point by point. Longitude is compared
        // against getLngFormat.
        List<TFTyphoonTrackDataModel> track = data.get(1).getTrack().getData().get(0);
        assertEquals(track.size(), drawn.size());
        for (int i = 0; i < track.size(); i++) {
            assertEquals(track.get(i).getLat(), drawn.get(i).latitude, 1e-9);
            assertEquals(track.get(i).getLngFormat(), drawn.get(i).longitude, 1e-9);
        }
    }

    @Test
    public void noTyphoonShowsTheEmptyState() throws Exception {
        // Week 3n+3 is a multiple of 3, so it has no storm. Three days in, storm 3n+2 is 10 days
        // old, past its 9 days, and storm 3n+1 is 17 days old.
        serverAt(System.currentTimeMillis() / WEEK / 3 * 3 + 3, 3); // no storm this week, last week's is over
        TFTyphoonActivity act = open();
        View empty = act.findViewById(R.id.tvNoTyphoon);
        for (int i = 0; i < 500 && empty.getVisibility() != View.VISIBLE; i++) idle(10);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty state must come with an adapter that has no rows, not just an empty screen.
        assertEquals(0, ((RecyclerView) act.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    private static TFTyphoonActivity open() {
        return Robolectric.buildActivity(TFTyphoonActivity.class).setup().get();
    }

    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms);
        // Sleeping first gives background work time to post, and idling then runs what it posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvName)).getText().toString();
    }

    /** The lines on the (stand-in) map, in the order they were added. */
    @SuppressWarnings("unchecked")
    private static List<Polyline> polylines(TFTyphoonActivity act) throws Exception {
        // The map is read from the MapView that is the first child of flMap.
        AMap map = ((MapView) ((ViewGroup) act.findViewById(R.id.flMap)).getChildAt(0)).getMap();
        // Depends on AMap having a private field named "polylines" that holds the lines in the
        // order they were added.
        Field f = AMap.class.getDeclaredField("polylines");
        f.setAccessible(true);
        return (List<Polyline>) f.get(map);
    }
}
