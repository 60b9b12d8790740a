package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.R;
import com.valvoro.server.Server;
import com.valvoro.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Privacy centre, underage mode and about screens, opened as `am start` would. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyUnderageAboutTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Global.CONTEXT = app;
        MyPreferences.load(app);
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
    }

    @Test
    public void policyShowsTheServersPageInTheChosenLanguageAndSystemPermissionsIsDeclared() throws Exception {
        Server.shared();
        SelectLanguageAct lang = Robolectric.buildActivity(SelectLanguageAct.class).setup().get();
        ((ListView) lang.findViewById(R.id.lvSetting)).performItemClick(null, 4, 0); // 日本語
        lang.findViewById(R.id.tvRight).performClick();
        PrivacyCenterActivity act = Robolectric.buildActivity(PrivacyCenterActivity.class).setup().get();
        act.findViewById(R.id.llPrivacyPolicy).performClick();
        PublicWebViewAct web = Robolectric.buildActivity(PublicWebViewAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        try (InputStream in = new URL(((WebView) web.findViewById(R.id.web)).getUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>プライバシーポリシー</h1>"));
        }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a phone, only declared screens start
        act.findViewById(R.id.llSystemPermissions).performClick();
        assertEquals(PermissionCollectionActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawingConsentIsLockedForTenSecondsThenClearsTheAppsData() {
        PrivacyCenterActivity act = Robolectric.buildActivity(PrivacyCenterActivity.class).setup().get();
        act.findViewById(R.id.llWithdrawPrivacy).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        TextView confirm = tip.findViewById(R.id.tvConfirm);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(confirm.isClickable());
        assertTrue(confirm.getText().toString().matches(".+\\([0-9]\\)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(confirm.isClickable());
        confirm.performClick();
        assertTrue(shadowOf((ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
        assertFalse(tip.isShowing());
        assertTrue(act.isFinishing());
    }

    @Test
    public void aFourDigitCodeReachesTheConfirmStepAndResetClearsIt() {
        UnderageOpenActivity act = Robolectric.buildActivity(UnderageOpenActivity.class).setup().get();
        TextView code = act.findViewById(R.id.piv_pwd), confirm = act.findViewById(R.id.tvConfirm);
        code.setText("123");
        assertFalse(confirm.isClickable());
        code.setText("1234");
        assertTrue(confirm.isClickable());
        confirm.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tvReset).performClick();
        assertFalse(ask.isShowing());
        assertEquals("", code.getText().toString());
        assertFalse(confirm.isClickable());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutAct act = Robolectric.buildActivity(AboutAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("V1.0.0", ((TextView) act.findViewById(R.id.tvVersionCode)).getText().toString());
    }
}
