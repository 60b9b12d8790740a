/*
 * Tests the fishing-template settings screen against the shared test server. Before each test a
 * new non-VIP user signs in and the server config is stored in MyPreferences. open builds the
 * screen and waits for at least three tabs, and tapTab lays the tab list out and clicks the holder
 * at a position. The tests save a new template through the editor and naming dialog, which adds a
 * fourth tab, and check that a row shows on one tab and hides on another. They also check that a
 * user who already has a second template gets the YQJiLiDialog, and that the server answers 403
 * when that user saves again.
 */
package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.dialog.YQJiLiDialog;
import com.fenvirio.pref.MyPreferences;
import com.google.gson.Gson;
import com.valvoro.R;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.network.HttpUtil;
import com.valvoro.network.Requests;
import com.valvoro.network.api.ApiPublic;
import com.valvoro.preferences.AppCache;
import com.valvoro.server.Server;
import com.valvoro.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class YQConfigSettingActivityTest {
    private YQConfigSettingActivity act;
    private RecyclerView tabs;

    /** The server config as home stores it, and a new signed-in user without VIP. */
    @BeforeClass
    public static void startServer() throws Exception {
        Server.shared();
    }

    @Before
    public void signIn() throws Exception {
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        MyPreferences.load(RuntimeEnvironment.getApplication());
        // The raw config body is stored as the app would keep it, before any screen reads it.
        MyPreferences.setServerConfig(HttpUtil.getInstance().apiPublic().getServerConfig().execute().body().string());
        // A new user each test, so templates saved by one test do not carry into the next.
        newUser();
    }

    /** Signs a new user in; returns the login answer. */
    public static String newUser() throws Exception {
        ApiPublic api = HttpUtil.getInstance().apiPublic();
        // nanoTime makes each address unique, so every call registers a fresh user.
        String mail = "yq" + System.nanoTime() + "@example.com";
        Map<String, Object> q = new HashMap<>();
        q.put("email", mail);
        // Requesting a code makes the server issue one for this address. It is then read back from
        // the server rather than from mail.
        api.getEmailCode(q).execute();
        q.put("loginname", mail);
        q.put("vcode", Server.shared().issuedCode(mail));
        q.put("domain", "email");
        String json = api.registerOrLogin(q).execute().body().string();
        MyInformation me = new Gson().fromJson(json, MyInformation.class);
        // The token and user number make later API calls and screens act as this user.
        MyPreferences.setLoginToken(me.getData().getAccessToken(), me.getData().getUserno());
        return json;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 polls 25 ms apart, idling the main looper each time. The final assert checks
        // the condition once more so a timeout fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void open() throws InterruptedException {
        act = Robolectric.buildActivity(YQConfigSettingActivity.class).setup().get();
        tabs = act.findViewById(R.id.recyclerView);
        // Tabs arrive from the server, so the screen is usable only once three are bound.
        await(() -> tabs.getAdapter().getItemCount() >= 3);
    }

    private void tapTab(int position) {
        // Scrolls and re-lays the list at its current size so a holder exists for that position.
        // Otherwise findViewHolderForAdapterPosition returns null and the click throws.
        tabs.scrollToPosition(position);
        tabs.measure(View.MeasureSpec.makeMeasureSpec(tabs.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(tabs.getHeight(), View.MeasureSpec.EXACTLY));
        tabs.layout(tabs.getLeft(), tabs.getTop(), tabs.getRight(), tabs.getBottom());
        tabs.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs work posted by the click, such as showing a dialog or switching the tab content.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void settleAndSignOut() throws InterruptedException {
        Requests.settle();
        AppCache.getInstance().clearLogin(); // later tests start signed out
    }

    @Test
    public void savedTemplateGoesToTheServerAndBecomesATab() throws Exception {
        open();
        // A new user sees exactly three tabs.
        assertEquals(3, tabs.getAdapter().getItemCount());
        tapTab(0);
        // Tab 0 opens a dialog, and its tv0 option starts the editor activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv0).performClick();
        YQSeaConfigActivity editor = Robolectric.buildActivity(YQSeaConfigActivity.class,
                shadowOf(act).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.etWeight)).setText("40");
        editor.findViewById(R.id.tvSave).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        // Confirming with an empty name keeps the dialog open and shows the rename hint toast.
        name.findViewById(R.id.tvConfirm).performClick();
        assertTrue(name.isShowing());
        assertEquals(editor.getString(R.string.text_rename_model_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) name.findViewById(R.id.etName)).setText("Bream at dawn");
        name.findViewById(R.id.tvConfirm).performClick();
        // The fourth tab appears only after the save reaches the server and the list reloads.
        await(() -> tabs.getAdapter().getItemCount() == 4);
        assertTrue(editor.isFinishing());
        tapTab(3);
        // The new tab shows the weight typed in the editor, as a percent.
        assertEquals("40%", ((TextView) act.findViewById(R.id.tvWeatherWeight)).getText().toString());
        // the tab's template is the server's: a new screen fetches it again
        assertEquals("Bream at dawn", MyPreferences.getFishingConfig().get(0).getTitle());
    }

    @Test
    public void theSeaTabShowsNoFreshwaterRowsAfterTheFreshwaterTab() throws Exception {
        open();
        // The server's sea template: sunrise and sunset 100 lead the SM row.
        assertEquals("100", ((TextView) act.findViewById(R.id.tvSMRange)).getText().toString());
        // Tab 2 shows the llApCp row. Tapping tab 1 after it must hide the row again, so the order
        // of these taps matters.
        tapTab(2);
        assertEquals(View.VISIBLE, act.findViewById(R.id.llApCp).getVisibility());
        tapTab(1);
        assertEquals(View.GONE, act.findViewById(R.id.llApCp).getVisibility());
    }

    @Test
    public void withoutVipTheSecondTemplateOffersVipInstead() throws Exception {
        // Saves a type 2 template named "Carp" directly through the API before the screen opens.
        // This gives the user a second template.
        Map<String, Object> q = new HashMap<>();
        q.put("id", 0);
        q.put("type", 2);
        q.put("title", "Carp");
        q.put("config", "[]");
        assertEquals(200, HttpUtil.getInstance().apiPublic().fishingConfigSave(q).execute().code());
        open();
        // The saved template adds a fourth tab.
        assertEquals(4, tabs.getAdapter().getItemCount());
        tapTab(0);
        // Tab 0 now brings the YQJiLiDialog instead of the template chooser.
        assertTrue(ShadowDialog.getLatestDialog() instanceof YQJiLiDialog);
        // the server keeps the same cap
        assertEquals(403, HttpUtil.getInstance().apiPublic().fishingConfigSave(q).execute().code());
    }
}
