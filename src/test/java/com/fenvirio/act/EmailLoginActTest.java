/*
 * Robolectric tests of email login and sign-out against the shared local Server, which issues
 * codes and keeps accounts. Before each test Global.CONTEXT is pointed at the application and
 * preferences are reloaded. After each test Requests.settle runs and the AppCache login is
 * cleared, so every test starts signed out. await is static and shared with FeedBackActTest for
 * waiting on replies, and logIn drives a whole login through the screen.
 */
package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvirio.pref.MyPreferences;
import com.valvoro.R;
import com.valvoro.network.HttpUtil;
import com.valvoro.network.Requests;
import com.valvoro.network.api.ApiPublic;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.BasePreferences;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class EmailLoginActTest {
    /**
     * The one Server used by the run, fetched once for the class.
     */
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Server.shared();
    }

    @Before
    public void prefs() {
        // Set before preferences load; app code such as ToastHelper reads Global.CONTEXT.
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        BasePreferences.load(Global.CONTEXT);
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of idling the main looper and sleeping 10 ms, about four seconds, so
        // replies posted to the main thread get delivered.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition never held.
        assertTrue(condition.getAsBoolean());
    }

    /** Asks for a code for this address, types the mailed code and logs in on the screen. */
    static void logIn(EmailLoginAct act, String email) throws Exception {
        Server server = Server.shared();
        ((EditText) act.findViewById(R.id.etEmail)).setText(email);
        act.findViewById(R.id.getValidation).performClick();
        // The server records the code it mails, so the code is read back from the server instead
        // of an inbox.
        await(() -> server.issuedCode(email) != null);
        ((EditText) act.findViewById(R.id.etValidation)).setText(server.issuedCode(email));
        // ivAgree is clicked before emailLogin in every login these tests drive.
        act.findViewById(R.id.ivAgree).performClick();
        act.findViewById(R.id.emailLogin).performClick();
        // The screen finishing itself marks the login as done.
        await(act::isFinishing);
    }

    @After
    public void settleAndSignOut() throws InterruptedException {
        Requests.settle();
        AppCache.getInstance().clearLogin(); // later tests start signed out
    }

    @Test
    public void mailedCodeLogsTheUserInAndLogoutClearsIt() throws Exception {
        // setup() takes the home screen through create, start and resume; the controller is kept
        // so the screen can be destroyed at the end.
        ActivityController<HomeActivity> homeC = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeC.get();
        TextView drawerName = home.findViewById(R.id.tvUserName);
        // Signed out, the drawer shows the guest label.
        assertEquals(home.getString(R.string.Home_Advance_Guest), drawerName.getText().toString());
        logIn(Robolectric.setupActivity(EmailLoginAct.class), "ann@example.org");

        // Both eras see the user: the drawer's header reads AppCache, the new screens MyPreferences.
        assertTrue(MyPreferences.isLogin());
        assertTrue(AppCache.getInstance().isLogin());
        assertEquals("ann", AppCache.getInstance().getMyInformationData().getNickname());
        // Both stores hold the same user number.
        assertEquals(MyPreferences.getUserNo(), AppCache.getInstance().getUserno());
        assertFalse(MyPreferences.isVip());
        // Runs the drawer's pending update before its name is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ann", drawerName.getText().toString());

        home.findViewById(R.id.tvLoginButton).performClick(); // the drawer's log-out
        // Read without idling: the log-out updates the drawer before the click returns.
        assertEquals(home.getString(R.string.Home_Advance_Guest), drawerName.getText().toString());
        assertFalse(MyPreferences.isLogin());
        // Log-out leaves an empty token rather than none.
        assertTrue(MyPreferences.getAccessToken().isEmpty());
        homeC.destroy(); // leaves no home listening to later tests' events
    }

    @Test
    public void malformedOrEmptyAddressIsRefusedBeforeAnyRequest() throws Exception {
        EmailLoginAct act = Robolectric.setupActivity(EmailLoginAct.class);
        String wrong = act.getString(R.string.Home_Settings_WrongMai);
        // The server would mail a code to this address; the screen must not ask for one.
        ((EditText) act.findViewById(R.id.etEmail)).setText("bob@example.c");
        act.findViewById(R.id.getValidation).performClick();
        // The refusal is a toast with the wrong-mail text.
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());

        ((EditText) act.findViewById(R.id.etEmail)).setText("");
        ((EditText) act.findViewById(R.id.etValidation)).setText("123456");
        act.findViewById(R.id.ivAgree).performClick();
        // Clears the earlier toast so the next check sees only the one from the login click.
        ShadowToast.reset();
        act.findViewById(R.id.emailLogin).performClick();
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());

        // Gives any stray request time to reach the server before checking that no code was
        // issued.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.issuedCode("bob@example.c"));
        assertFalse(act.isFinishing());
        assertFalse(MyPreferences.isLogin());
    }

    @Test
    public void aProxysErrorPageInsteadOfJsonShowsTheFailureMessages() throws Exception {
        // A proxy between the app and its server answers with its own page, as 200 or as 502.
        int[] status = {200};
        // Port 0 lets the system pick a free port, which is read back below for the base URL; the
        // one-element array lets the handler read the status the loop sets.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        proxy.createContext("/", exchange -> {
            byte[] page = "<html><body>Gateway busy</body></html>".getBytes();
            exchange.sendResponseHeaders(status[0], page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        proxy.start();
        // Swaps the ApiPublic entry in HttpUtil's apis map for one aimed at the proxy; its
        // callbacks go to the main looper so await delivers them.
        Map<Class<?>, Object> apis = ReflectionHelpers.getField(HttpUtil.getInstance(), "apis");
        apis.put(ApiPublic.class, new Retrofit.Builder().baseUrl("http://localhost:" + proxy.getAddress().getPort() + "/")
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command)).build().create(ApiPublic.class));
        try {
            EmailLoginAct act = Robolectric.setupActivity(EmailLoginAct.class);
            String notSent = act.getString(R.string.Home_Settings_CodeNotSuccessfullySent);
            ((EditText) act.findViewById(R.id.etEmail)).setText("eve@example.org");
            // Both an HTML page sent as 200 and a 502 must end in the code-not-sent toast.
            for (int code : new int[]{200, 502}) {
                status[0] = code;
                ShadowToast.reset();
                act.findViewById(R.id.getValidation).performClick();
                await(() -> notSent.equals(ShadowToast.getTextOfLatestToast()));
            }
            status[0] = 200;
            ((EditText) act.findViewById(R.id.etValidation)).setText("123456");
            act.findViewById(R.id.ivAgree).performClick();
            act.findViewById(R.id.emailLogin).performClick();
            // startsWith allows text after the login-failure message.
            await(() -> ShadowToast.getTextOfLatestToast().startsWith(act.getString(R.string.Home_Advance_LoginFail)));
            assertFalse(MyPreferences.isLogin());
        } finally {
            // Restores the map and stops the proxy so later tests reach the real server.
            apis.remove(ApiPublic.class);
            proxy.stop(0);
        }
    }

    @Test
    public void deletingTheAccountSignsOutAndTheServerForgetsIt() throws Exception {
        // signIn returns the account's user number.
        long userno = MemberCenter2ActivityTest.signIn("dan@example.org");
        ActivityController<HomeActivity> homeC = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeC.get();
        AccountSettingActivity act = Robolectric.setupActivity(AccountSettingActivity.class);
        act.findViewById(R.id.llLogout).performClick();
        // The log-out asks for confirmation in a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        await(() -> !MyPreferences.isLogin());
        // The home screen, still running, switches back to the guest label.
        assertEquals(home.getString(R.string.Home_Advance_Guest),
                ((TextView) home.findViewById(R.id.tvUserName)).getText().toString());
        // The address signs up afresh: a new account.
        assertNotEquals(userno, MemberCenter2ActivityTest.signIn("dan@example.org"));
        homeC.destroy(); // leaves no home listening to later tests' events
    }
}
