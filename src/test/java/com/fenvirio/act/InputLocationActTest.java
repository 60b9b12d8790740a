/*
 * Drives InputLocationAct, the map screen, under Robolectric. It checks place search with both map
 * providers, pinning a found place and saving it as a fishing point, moving the pin through typed
 * coordinates, and refusing a save once the free limit is reached. Each test first signs in a
 * fresh user with a home geohash and location permissions. open builds the screen and lets it
 * settle, and settleAndSignOut waits out requests, destroys the screen and clears the login.
 * signInNewUser is static so that FishPointActTest can share it.
 */
package com.fenvirio.act;

import static com.fenvirio.act.EmailLoginActTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.dialog.YQJiLiDialog;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.R;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.DBHelper.DBOfflinePackageHelper;
import com.valvoro.db.DBUtil;
import com.valvoro.network.HttpUtil;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.db.publicDB.model.OfflinePackage;
import com.valvoro.network.Requests;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.BasePreferences;
import com.valvoro.server.Server;
import com.valvoro.util.Global;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UtilityConversion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The map screen; on the Google map the place search is the server's (v1/appPlace). */
@RunWith(RobolectricTestRunner.class)
public class InputLocationActTest {
    private ActivityController<InputLocationAct> screen;
    private InputLocationAct act;

    @Before
    public void signIn() throws Exception {
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        BasePreferences.load(Global.CONTEXT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MyPreferences.setMyLocation(Geohash.encode(24.5, -81.7));
        signInNewUser();
    }

    /** A new user per test (the app's database outlives a test), with the profile the login screens keep. */
    static void signInNewUser() throws Exception {
        // Server.shared() is called before the new user is made and before any profile request
        // below.
        Server.shared();
        YQConfigSettingActivityTest.newUser();
        Map<String, Object> q = new HashMap<>();
        q.put("targetUserNo", MyPreferences.getUserNo());
        // The new user's profile is fetched by user number and stored as the raw response body.
        MyPreferences.setMyInformation(HttpUtil.getInstance().apiPublic().getUserInfo(q).execute().body().string());
    }

    private void open() {
        screen = Robolectric.buildActivity(InputLocationAct.class).setup();
        act = screen.get();
        // 100 ms of looper time lets the map and first layout settle.
        idle(100);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private TextView text(int id) {
        return act.findViewById(id);
    }

    /** Searches for words; gives the list of places found. */
    private RecyclerView search(String words) {
        // Opens the search bar, types the words and presses the search key, in that order.
        act.findViewById(R.id.tvSearch).performClick();
        ((EditText) act.findViewById(R.id.etSearch)).setText(words);
        act.findViewById(R.id.tvToSearch).performClick();
        idle(100);
        return act.findViewById(R.id.rvSearch);
    }

    private static View firstRow(RecyclerView rv) {
        // Robolectric lays out no RecyclerView children until it is measured, so a forced 1080 ×
        // 1500 layout is what gives position 0 a view holder; without it the lookup returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1500);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    @After
    public void settleAndSignOut() throws InterruptedException {
        Requests.settle();
        // Destroyed before the login is cleared, so this map does not react to what later tests
        // do.
        if (screen != null) screen.destroy(); // leaves no map listening to later tests' events
        AppCache.getInstance().clearLogin(); // later tests start signed out
    }

    @Test
    public void searchedPlaceIsPinnedSavedAndShowsItsTide() throws Exception {
        // The provider is chosen on its settings screen; the map screen reads it when it opens.
        Robolectric.setupActivity(MapLayerSettingAct.class).findViewById(R.id.rlGoogle).performClick();
        // A harbour of a downloaded offline package: the map clusters it, and a saved place's window still opens.
        OfflinePackage harbour = new OfflinePackage();
        harbour.setGeohash(Geohash.encode(25.0, -80.5));
        harbour.setType(4);
        // Stored as a downloaded region before the screen opens, so the map reads it when it
        // starts.
        DBOfflinePackageHelper.getInstance().saveRegion(List.of(harbour));
        open();
        RecyclerView rv = search("key");
        // Search results arrive asynchronously; the count is checked only after at least one has
        // come.
        await(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = firstRow(rv);
        assertEquals("Key West, Florida", ((TextView) row.findViewById(R.id.tvName)).getText().toString());

        row.performClick();
        idle(400);
        // After the row is tapped, the coordinate text ends with the latitude of 24.5508 in the
        // current format.
        assertTrue(text(R.id.tvLatLng).getText().toString().endsWith(UtilityConversion.getLatDMSString(24.5508)));

        act.findViewById(R.id.llCollect).performClick();
        Dialog named = ShadowDialog.getLatestDialog();
        ((EditText) named.findViewById(R.id.etPointName)).setText("West reef");
        named.findViewById(R.id.tvConfirm).performClick();
        idle(400);
        List<FishPointBean> saved = DBFishPointHelper.getInstance().loadDataFromDb();
        assertEquals(1, saved.size());
        assertEquals("West reef", saved.get(0).getName());
        // The saved latitude must match the searched place within 1e-3 degrees.
        assertEquals(24.5508, saved.get(0).getLat(), 1e-3);
        // The tide values fill in later than the window itself, so the test waits for them.
        await(() -> act.findViewById(R.id.tvTideHigh) != null && text(R.id.tvTideHigh).length() > 0);
        assertEquals("West reef", text(R.id.tvWindowName).getText().toString());
        // The harbour is deleted here because its database outlives the test.
        DBUtil.getPublicDaoSession().getOfflinePackageDao().delete(harbour); // the database outlives the test
    }

    /** A new user's map is AMap, whose place search answers from the stand-in's named places. */
    @Test
    public void amapSearchListsANamedPlaceWithItsDepthAndNothingForAnUnknownName() throws Exception {
        open();
        // Requests started when the screen opened are settled before searching, so their answers
        // do not land in the middle of the search.
        Requests.settle();
        idle(100);
        RecyclerView rv = search("battery");
        assertEquals(1, rv.getAdapter().getItemCount());
        firstRow(rv).performClick();
        idle(400);
        // The coordinate text is the longitude, a comma, then the latitude, each formatted by
        // UtilityConversion.
        assertEquals(UtilityConversion.getLngDMSString(-74.017) + "," + UtilityConversion.getLatDMSString(40.7033),
                text(R.id.tvLatLng).getText().toString());
        await(() -> text(R.id.tvAltitude).getText().toString().equals("-5m"));

        // An unknown name yields an empty list rather than an error.
        assertEquals(0, search("Atlantis").getAdapter().getItemCount());
    }

    @Test
    public void coordinatesTypedAsDegreesAndMinutesMoveThePinThere() {
        // In DM units, minutes are typed and shown as decimals; the result below prints them with
        // four places.
        MyPreferences.setCoordinateUnit("DM");
        open();
        act.findViewById(R.id.tvLatLng).performClick();
        Dialog move = ShadowDialog.getLatestDialog();
        ((EditText) move.findViewById(R.id.etLatD)).setText("24");
        ((EditText) move.findViewById(R.id.etLatM)).setText("33.05");
        ((EditText) move.findViewById(R.id.etLngD)).setText("81");
        ((EditText) move.findViewById(R.id.etLngM)).setText("48.5");
        // These two taps set the hemispheres that show as W and N in the result.
        move.findViewById(R.id.latw).performClick();
        move.findViewById(R.id.lngn).performClick();
        move.findViewById(R.id.onConfirm).performClick();
        idle(400);
        assertEquals("81°48.5000′W,24°33.0500′N", text(R.id.tvLatLng).getText().toString());
    }

    @Test
    public void eleventhPlaceOfAFreeUserIsRefused() {
        // Ten points are added directly through the helper, which fills a free user's quota.
        for (int i = 0; i < 10; i++) {
            DBFishPointHelper.getInstance().doAddPoint(null, "p" + i, Geohash.encode(20 + i, -80), null, null, null);
        }
        open();
        act.findViewById(R.id.llCollect).performClick();
        // The eleventh save opens a YQJiLiDialog instead of storing anything, and the count stays
        // at ten.
        assertTrue(ShadowDialog.getLatestDialog() instanceof YQJiLiDialog);
        assertEquals(10, DBFishPointHelper.getInstance().loadDataFromDb().size());
    }
}
