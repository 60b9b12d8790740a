/*
 * Drives FishPointAct and the screens it opens under Robolectric, checking that points created,
 * edited or positioned through the UI reach the local point table and, through the sync call, the
 * server. Before each test, signIn points Global at the test application, loads preferences,
 * grants location permissions, sets a home geohash and signs in a fresh user. After each test,
 * settleAndSignOut waits out requests and clears the login. Screens are driven through open, tap
 * and idle, which advance the main looper so that work posted by clicks and animations runs. add
 * is public and static so other tests can seed synced points the way a user would.
 */
package com.fenvirio.act;

import static com.fenvirio.act.EmailLoginActTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.blog.www.guideview.Guide;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.R;
import com.valvoro.abp.home.fragment.CombinationMapFragment;
import com.valvoro.abp.tideweather.tidev2.act.AddCollectionAct;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.network.HttpUtil;
import com.valvoro.network.Requests;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.BasePreferences;
import com.valvoro.util.Global;
import com.valvoro.util.algorithm.Geohash;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** My fishing points: added on the map, renamed and given a depth, synced to the server. */
@RunWith(RobolectricTestRunner.class)
public class FishPointActTest {
    /**
     * Two distinct geohashes serve as point keys, so each point can be looked up on its own by
     * geohash and user number.
     */
    private static final String REEF = Geohash.encode(24.55, -81.80);
    private static final String PIER = Geohash.encode(24.70, -81.10);

    @Before
    public void signIn() throws Exception {
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        BasePreferences.load(Global.CONTEXT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The home location is set before signing in; one test clears it so that the new point
        // starts from the map's own centre.
        MyPreferences.setMyLocation(Geohash.encode(24.5, -81.7));
        // Each test gets its own user number, so points stored by earlier tests do not match the
        // lookups by geohash and user number.
        InputLocationActTest.signInNewUser();
    }

    private static Activity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the idle that
        // follows gives delayed posts, such as map and layout work, time to run before any
        // assertion.
        Activity act = Robolectric.buildActivity(FishPointAct.class, intent).setup().get();
        idle();
        return act;
    }

    private static void idle() {
        // Advancing the clock by 500 ms also runs delayed tasks and animations, which tap's plain
        // idle() leaves pending because it only runs tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Adds a point named so at the map centre the GEOHASH extra gives, and waits for its sync, as a user would. */
    public static void add(String geohash, String name) throws InterruptedException {
        Activity act = open(new Intent().putExtra("GEOHASH", geohash));
        // performClick runs the handler synchronously, so the name field is ready to take text on
        // the next line.
        act.findViewById(R.id.btCreatePoint).performClick();
        ((EditText) act.findViewById(R.id.etPointName)).setText(name);
        act.findViewById(R.id.btSavePoint).performClick();
        idle();
        // Polls until every stored point has a non-null, non-zero spot id. The check covers all
        // points, so any earlier point still waiting for its id also holds this wait.
        await(() -> DBFishPointHelper.getInstance().loadDataFromDb().stream()
                .allMatch(point -> point.getSpotid() != null && point.getSpotid() != 0));
    }

    /**
     * Idling after each click lets the handlers posted by one key run before the next key is
     * pressed, which keeps the order of typed depth digits.
     */
    private static void tap(Activity act, int... ids) {
        for (int id : ids) {
            act.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void settleAndSignOut() throws InterruptedException {
        // Called first, so that requests still in flight end before the login is cleared.
        Requests.settle();
        AppCache.getInstance().clearLogin(); // later tests start signed out
    }

    @Test
    public void addedPointsAreRenamedWithADepthAndSynced() throws Exception {
        add(REEF, "Reef");
        add(PIER, "Pier");
        // Action 102 opens the screen on an existing point, chosen by geohash and user number. The
        // Long cast makes Java pick the Serializable overload of putExtra rather than the
        // primitive long one.
        Intent edit = new Intent().putExtra("ACTION", 102).putExtra("FISH_POINT_BEAN_GEOHASH", PIER)
                .putExtra("FISH_POINT_BEAN_USERNO", (Long) MyPreferences.getUserNo());
        Activity act = open(edit);
        ((EditText) act.findViewById(R.id.etPointName)).setText("Old pier");
        // The depth keys type into the field that has focus.
        tap(act, R.id.rlDepth);
        // Depth trace: the minimum field gets the key 2. The maximum field gets the key 1 and then
        // 5, giving 15. rlConfirm then closes the keypad.
        act.findViewById(R.id.etDepthMin).requestFocus();
        tap(act, R.id.bt2);
        act.findViewById(R.id.etDepthMax).requestFocus();
        tap(act, R.id.bt1, R.id.bt5, R.id.rlConfirm);
        idle();
        // A positive translation means the keypad has moved down past its resting place.
        assertTrue(act.findViewById(R.id.rlDepthKeyboard).getTranslationY() > 0); // slid off the screen
        tap(act, R.id.btSavePoint);
        assertTrue(act.isFinishing());

        List<FishPointBean> list = DBFishPointHelper.getInstance().loadDataFromDb();
        // Two rows, not three, so the edit updated the pier point in place rather than adding a
        // new one.
        assertEquals(2, list.size());
        FishPointBean pier = DBFishPointHelper.getInstance().findByGeohashAndUserno(PIER, MyPreferences.getUserNo());
        assertEquals("Old pier", pier.getName());
        // 15 comes from the keys 1 and 5 typed into the maximum field.
        assertEquals(15, (int) pier.getElevationMax());
        assertEquals("Reef", DBFishPointHelper.getInstance().findByGeohashAndUserno(REEF, MyPreferences.getUserNo()).getName());

        // The server's answer to a sync from the start holds both points with the new name.
        RequestBody all = RequestBody.create(MediaType.parse("application/json"), "{\"lastSyncTime\":0}");
        // A one-element array lets the lambda hand its result out, since the lambda may only
        // capture effectively final locals.
        String[] names = new String[1];
        // Retries until the server returns exactly two points and one of them carries the new
        // name. The order of the points is not assumed, so both names are joined and checked with
        // contains.
        await(() -> {
            try {
                JSONArray data = new org.json.JSONObject(HttpUtil.getInstance().apiPublic().syncFishPoint(all)
                        .execute().body().string()).getJSONArray("data");
                names[0] = data.length() == 2 ? data.getJSONObject(0).getString("name") + "," + data.getJSONObject(1).getString("name") : null;
                return names[0] != null && names[0].contains("Old pier");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(names[0].contains("Reef"));
    }

    @Test
    public void aPointWithABlankNameIsNotSaved() {
        Activity act = open(new Intent().putExtra("GEOHASH", REEF));
        act.findViewById(R.id.btCreatePoint).performClick();
        ((EditText) act.findViewById(R.id.etPointName)).setText("   ");
        // A name of only spaces leaves the save button disabled, so nothing can be stored.
        assertFalse(act.findViewById(R.id.btSavePoint).isEnabled());
    }

    @Test
    public void theCoordinatesTypedForANewPointComeBackToIt() {
        MyPreferences.setMyLocation(""); // no place known yet: the point starts where the map is
        FishPointAct act = (FishPointAct) open(new Intent());
        tap(act, R.id.rlLatLng);
        // Robolectric records the started activity instead of launching it, so the request intent
        // can be read here.
        ShadowActivity.IntentForResult typing = shadowOf(act).getNextStartedActivityForResult();
        LatLng centre = ((CombinationMapFragment) act.getSupportFragmentManager().findFragmentById(R.id.flMap)).aMap.getCameraPosition().target;
        // The request carries the map centre as [latitude, longitude] under extra_geo_hash,
        // compared within 1e-9.
        assertArrayEquals(new double[]{centre.latitude, centre.longitude}, typing.intent.getDoubleArrayExtra("extra_geo_hash"), 1e-9);
        // The coordinate screen is built by hand from the captured intent, because the recorded
        // start never ran it.
        Activity edit = Robolectric.buildActivity(EditCollectLatLngActivity.class, typing.intent).setup().get();
        // latw and lngn pick the hemispheres that show as W and N below.
        tap(edit, R.id.latw, R.id.lngn);
        // The fields of longitude carry the ids lat1..lat3, those of latitude lng1..lng3.
        int[] fields = {R.id.lat1, R.id.lat2, R.id.lat3, R.id.lng1, R.id.lng2, R.id.lng3};
        // Typed as 81°48′36″ for longitude and 25°15′0″ for latitude.
        String[] typed = {"81", "48", "36", "25", "15", "0"};
        for (int i = 0; i < fields.length; i++) ((EditText) edit.findViewById(fields[i])).setText(typed[i]);
        edit.findViewById(R.id.tvFinish).performClick();
        // Hands the coordinate screen's result back to FishPointAct together with the original
        // request intent, as the system would.
        shadowOf(act).receiveResult(typing.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idle();
        // Longitude comes first, then latitude, each in degrees, minutes and seconds with its
        // hemisphere letter.
        assertEquals("81°48′36″W,25°15′0″N", ((TextView) act.findViewById(R.id.tvLatLng)).getText().toString());
    }

    @Test
    public void theRemarkAndDepthTypedForANewPointAreSaved() throws Exception {
        Activity act = open(new Intent().putExtra("GEOHASH", REEF));
        tap(act, R.id.btCreatePoint);
        ((EditText) act.findViewById(R.id.etPointName)).setText("Reef");
        ((EditText) act.findViewById(R.id.etRemark)).setText("Snapper at dusk");
        tap(act, R.id.rlDepth);
        act.findViewById(R.id.etDepthMin).requestFocus();
        tap(act, R.id.bt2);
        act.findViewById(R.id.etDepthMax).requestFocus();
        tap(act, R.id.bt1, R.id.bt5, R.id.rlConfirm, R.id.btSavePoint);
        // Waiting for a non-zero spot id means the save and its sync are done before the stored
        // fields are read.
        await(() -> DBFishPointHelper.getInstance().findByGeohashAndUserno(REEF, MyPreferences.getUserNo()).getSpotid() != 0);
        FishPointBean reef = DBFishPointHelper.getInstance().findByGeohashAndUserno(REEF, MyPreferences.getUserNo());
        assertEquals("Snapper at dusk", reef.getRemark());
        // The minimum depth is 2, from the single key typed while its field had focus.
        assertEquals(2, (int) reef.getElevationMin());
        assertEquals(15, (int) reef.getElevationMax());
    }

    @Test
    public void aPointBeingEditedCanBeSavedAgainOnceItsNameIsRetyped() throws Exception {
        add(PIER, "Pier");
        Activity act = open(new Intent().putExtra("ACTION", 102).putExtra("FISH_POINT_BEAN_GEOHASH", PIER)
                .putExtra("FISH_POINT_BEAN_USERNO", (Long) MyPreferences.getUserNo()));
        EditText name = act.findViewById(R.id.etPointName);
        name.setText("");
        // Clearing the text before retyping it takes the name through empty; the save button must
        // come back enabled afterwards.
        name.setText("Old pier");
        assertTrue(act.findViewById(R.id.btSavePoint).isEnabled());
    }

    @Test
    public void clearingTheDecimalLatitudeThenTypingALongitudeStillGivesAPosition() {
        FishPointAct act = (FishPointAct) open(new Intent());
        tap(act, R.id.rlLatLng);
        Intent typing = shadowOf(act).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(EditCollectLatLngActivity.class, typing).setup().get();
        // Only the longitude hemisphere is chosen, and the decimal latitude field is left empty.
        tap(edit, R.id.latw);
        ((EditText) edit.findViewById(R.id.etLatDD)).setText("");
        // The fields of longitude carry the ids lat1..lat3.
        int[] fields = {R.id.lat1, R.id.lat2, R.id.lat3};
        String[] typed = {"81", "48", "36"};
        for (int i = 0; i < fields.length; i++) ((EditText) edit.findViewById(fields[i])).setText(typed[i]);
        edit.findViewById(R.id.tvFinish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // POSITION is [latitude, longitude]. The latitude is 0 because it was cleared. The
        // longitude is 81 + 48/60 + 36/3600 = 81.81, negative because it lies west.
        assertArrayEquals(new double[]{0, -81.81}, shadowOf(edit).getResultIntent().getDoubleArrayExtra("POSITION"), 1e-9);
    }

    @Test
    public void theWaterQualityAndBottomPickedForANewPointAreStored() {
        // AddCollectionAct takes its position under the lowercase extra key geohash.
        Activity act = Robolectric.buildActivity(AddCollectionAct.class, new Intent().putExtra("geohash", REEF)).setup().get();
        ((EditText) act.findViewById(R.id.etPointName)).setText("Reef");
        pick(act, R.id.rlQuality, 1);
        pick(act, R.id.rlBottomMaterial, 2);
        tap(act, R.id.btSavePoint);
        // Water quality is read from the bean returned in the result, while the bottom is read
        // from the database row.
        FishPointBean saved = (FishPointBean) shadowOf(act).getResultIntent().getSerializableExtra("FISH_POINT_BEAN");
        assertEquals("good", saved.getWaterQuality());
        assertEquals("reef", DBFishPointHelper.getInstance().findByGeohashAndUserno(REEF, MyPreferences.getUserNo()).getGeology());
    }

    @Test
    public void theMapGestureGuideShowsOnTheFirstNewPoint() {
        Activity act = Robolectric.buildActivity(AddCollectionAct.class, new Intent().putExtra("geohash", REEF)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) act.getWindow().getDecorView();
        // The guide is added as the last child of the decor view; its view class is nested inside
        // Guide, so the enclosing class is what gets compared.
        assertEquals(Guide.class, decor.getChildAt(decor.getChildCount() - 1).getClass().getEnclosingClass());
    }

    /** Opens a sheet and picks its row at this position. */
    private static void pick(Activity act, int row, int position) {
        tap(act, row);
        // The sheet's list is found inside the dialog window, and the row is clicked with its
        // position also used as its id.
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, position, position);
    }

    /**
     * Depth-first search that returns the first ListView under the view, or null if there is none;
     * views that are not groups end the loop at once.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
