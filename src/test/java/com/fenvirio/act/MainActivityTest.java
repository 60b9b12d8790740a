/*
 * Robolectric tests that drive the app's first screen the way the manifest's launcher would.
 * launch() checks that the Application class and the launcher entry are the expected ones, then
 * builds MainActivity. Each test then taps through one path: privacy consent and the guide, a
 * returning user, or refusing consent. It checks the flags kept in MyPreferences and which screen
 * is started next. Started screens are only recorded, not run, so a test that follows one builds
 * it itself from the recorded intent.
 */
package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvirio.pref.MyPreferences;
import com.valvoro.R;
import com.valvoro.TideApplication;
import com.valvoro.abp.home.fragment.HomeFragment;
import com.valvoro.network.Requests;
import com.valvoro.server.Server;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: Application and launcher from the manifest, privacy panel, guide, splash ad, home. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The launcher and home talk to the app's server (the stand-in of stubs/server). */
    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test in this class; the returned instance is not needed here, only
        // the call.
        Server.shared();
    }

    /**
     * setup() takes the activity through create, start and resume, so the privacy panel is already
     * laid out when a test starts clicking.
     */
    private MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TideApplication);
        // Resolved from the manifest's launcher entry, so the test fails if MAIN/LAUNCHER points
        // at another activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Runs the work already due on the main looper without moving the clock forward; posted UI
     * updates and preference writes need this before they are checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs after each test so that requests one test set off are settled before the next test
     * begins.
     */
    @After
    public void settle() throws InterruptedException {
        Requests.settle();
    }

    @Test
    public void agreeThenGuideThenHomeWithDrawerAndList() {
        MainActivity main = launch();
        main.findViewById(R.id.agree).performClick();
        // The agree handler's effects are posted, so the preference and visibility checks below
        // would see the old state without this.
        idle();
        assertTrue(MyPreferences.isShowedPrivacyDialog());
        assertEquals(View.GONE, main.findViewById(R.id.llPrivacy).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlGuide).getVisibility());
        View tryNow = main.findViewById(R.id.btTryNow);
        // On the first guide page the try-now button stays hidden; it only appears once the guide
        // has turned to page 2.
        assertEquals(View.GONE, tryNow.getVisibility());
        main.findViewById(R.id.ivGuide).performClick(); // page 1 turns to page 2
        idle();
        assertEquals(View.VISIBLE, tryNow.getVisibility());
        tryNow.performClick();
        // Tapping try-now finishes MainActivity and clears the first-enter flag in the same step,
        // so both checks need no idle.
        assertTrue(main.isFinishing());
        assertFalse(MyPreferences.getIsFirstEnter());

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records the started intent instead of running it, so home is built here from
        // the recorded intent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.rightView) instanceof HomeFragment);
        home.findViewById(R.id.rlSetting).performClick();
        // The drawer slides as the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing into a 480x800 bitmap makes the drawer lay out and apply its slide, so
        // isDrawerVisible reflects the opened state.
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerVisible(GravityCompat.START));
        // No one is signed in, so the header shows the guest label.
        assertEquals(home.getString(R.string.Home_Advance_Guest),
                ((TextView) home.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void laterStartGoesHomeWhenTheSplashAdDoesNotFill() {
        // Both flags are set before launch to play a returning user: consent already given and the
        // guide already seen.
        MyPreferences.setShowedPrivacyDialog(true);
        MyPreferences.setIsFirstEnter(false);
        MainActivity main = launch();
        assertEquals(View.GONE, main.findViewById(R.id.llPrivacy).getVisibility());
        // After this idle the splash ad gets no fill, which is what leads on to home; the check
        // below depends on that.
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusingThePrivacyTermsEndsTheApp() {
        MainActivity main = launch();
        main.findViewById(R.id.cancel).performClick();
        // Without this idle the debouncer stays armed and a later click in the same process could
        // be dropped.
        idle(); // ButterKnife's click debouncer re-arms on the main looper
        assertTrue(main.isFinishing());
        // Refusing leaves the consent flag false, so the privacy panel would show again on the
        // next start.
        assertFalse(MyPreferences.isShowedPrivacyDialog());
    }
}
