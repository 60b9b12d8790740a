/*
 * Tests the privacy centre, the underage mode screens and the about screen, each built directly
 * rather than reached through home. setUp() gives every test the context, preferences and Fresco
 * the screens rely on. The underage tests move through the screens with next(), which taps the
 * entry button and builds whichever screen it started. Preferences such as the chosen language and
 * the underage code are kept between the screens within a test.
 */
package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.R;
import com.valvoro.abp.setting.act.ContactUsAct;
import com.valvoro.server.Server;
import com.valvoro.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        // The language is changed on its own screen first, so the policy link is built for that
        // language.
        SelectLanguageAct lang = Robolectric.buildActivity(SelectLanguageAct.class).setup().get();
        ((ListView) lang.findViewById(R.id.lvSetting)).performItemClick(null, 4, 0); // 日本語
        lang.findViewById(R.id.tvRight).performClick();
        PrivacyCenterActivity act = Robolectric.buildActivity(PrivacyCenterActivity.class).setup().get();
        act.findViewById(R.id.llPrivacyPolicy).performClick();
        PublicWebViewAct web = Robolectric.buildActivity(PublicWebViewAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        // Fetches the page the WebView was pointed at, so the check covers what the server
        // actually returns for that language.
        try (InputStream in = new URL(((WebView) web.findViewById(R.id.web)).getUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>プライバシーポリシー</h1>"));
        }
        // From here on, Robolectric makes starting an undeclared activity throw, so the next start
        // also proves PermissionCollectionActivity is in the manifest.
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
        // One second into the countdown, the button is still disabled and shows the seconds left
        // in brackets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(confirm.isClickable());
        assertTrue(confirm.getText().toString().matches(".+\\([0-9]\\)"));
        // After ten more seconds the countdown has ended and the button can be tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(confirm.isClickable());
        confirm.performClick();
        // Confirming clears the app's data through ActivityManager; the dialog closes and the
        // screen finishes.
        assertTrue(shadowOf((ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
        assertFalse(tip.isShowing());
        assertTrue(act.isFinishing());
    }

    @Test
    public void aFourDigitCodeReachesTheConfirmStepAndResetClearsIt() {
        UnderageOpenActivity act = Robolectric.buildActivity(UnderageOpenActivity.class).setup().get();
        TextView code = act.findViewById(R.id.piv_pwd), confirm = act.findViewById(R.id.tvConfirm);
        // Three digits leave the confirm button disabled; the fourth digit enables it.
        code.setText("123");
        assertFalse(confirm.isClickable());
        code.setText("1234");
        assertTrue(confirm.isClickable());
        confirm.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Reset closes the dialog, empties the code and disables confirm again.
        ask.findViewById(R.id.tvReset).performClick();
        assertFalse(ask.isShowing());
        assertEquals("", code.getText().toString());
        assertFalse(confirm.isClickable());
    }

    @Test
    public void aCodeTurnsTheModeOnAndOnlyThatCodeTurnsItOff() {
        UnderageModeActivity entry = Robolectric.buildActivity(UnderageModeActivity.class).setup().get();
        // With the mode off, the entry screen opens the screen that sets a code.
        Activity open = next(entry, UnderageOpenActivity.class);
        ((TextView) open.findViewById(R.id.piv_pwd)).setText("4821");
        open.findViewById(R.id.tvConfirm).performClick();
        // The confirm dialog's own button turns the mode on with 4821 and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertTrue(open.isFinishing());

        // With the mode on, the same entry button now opens the close screen.
        Activity close = next(entry, UnderageCloseActivity.class);
        TextView code = close.findViewById(R.id.piv_pwd);
        // A wrong code only shows a toast and leaves the screen open.
        code.setText("1111");
        close.findViewById(R.id.tvConfirm).performClick();
        assertEquals(close.getString(R.string.underage_wrong_code), ShadowToast.getTextOfLatestToast());
        assertFalse(close.isFinishing());
        // The customer service link leads to the contact screen.
        close.findViewById(R.id.tvKf).performClick();
        assertEquals(ContactUsAct.class.getName(), shadowOf(close).getNextStartedActivity().getComponent().getClassName());
        code.setText("4821");
        close.findViewById(R.id.tvConfirm).performClick();
        assertTrue(close.isFinishing());
        // After the correct code, the entry opens the set-code screen again, which shows the mode
        // is off.
        next(entry, UnderageOpenActivity.class);
    }

    /** Taps the entry screen's button; the screen it opens must be this one. */
    private static Activity next(Activity entry, Class<? extends Activity> expected) {
        // The started intent is only recorded, so the expected screen is built from it and
        // returned.
        entry.findViewById(R.id.tvOpenClose).performClick();
        Intent started = shadowOf(entry).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutAct act = Robolectric.buildActivity(AboutAct.class).setup().get();
        // The version label is filled after creation, so 200 ms of looper time passes before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("V1.0.0", ((TextView) act.findViewById(R.id.tvVersionCode)).getText().toString());
    }
}
