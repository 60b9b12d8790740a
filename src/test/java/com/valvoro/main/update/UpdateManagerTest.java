/*
 * Runs the update check end to end against the shared Server. Release 10001 is published with a
 * stored app file, and the home screen offers it in a dialog carrying the release note. Tapping
 * update shows a progress dialog whose bar reaches 100, the file arrives byte for byte under
 * download/valvoro.apk, and an install intent follows. With no newer release, UpdateManager calls
 * its continuation and shows no dialog. await, findText and dialogWith poll the main looper and
 * search the shown dialogs, because answers arrive on other threads.
 */
package com.valvoro.main.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvirio.act.HomeActivity;
import com.valvoro.R;
import com.valvoro.module.bean.VersionModel;
import com.valvoro.network.Requests;
import com.valvoro.server.Server;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

/** The update check the home screen runs: dialog, download with progress, install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is shared across test classes, so each release published here is withdrawn
        // after every test.
        server = Server.shared();
    }

    /** The app file that a person put in the server's store folder for release 10001. */
    private static final File STORED = new File(System.getProperty("valvoro.server.store",
            new File(System.getProperty("java.io.tmpdir"), "valvoro-server").getPath()), "public/files/valvoro-10001.apk");

    @After
    public void withdraw() throws InterruptedException {
        // Pending requests are settled before the release and file are removed, so no request
        // still in flight sees them disappear.
        Requests.settle();
        server.withdrawRelease(10001);
        STORED.delete();
    }

    /** Idles the main thread until the value is there (network answers come from other threads). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // Up to 500 rounds with a 20 ms pause each, about ten seconds plus idle time, before it
        // fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            // Null and Boolean.FALSE both mean not yet, so one helper can wait for an object to
            // appear or for a condition to become true.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static TextView findText(View v, String text) {
        // contentEquals compares characters with the view's CharSequence, so styled text matches
        // its plain characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        // Searches the view tree depth first and returns the first match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    public static Dialog dialogWith(String text) {
        // The shown-dialog list records every dialog shown during the test, so isShowing leaves
        // out the ones already closed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && findText(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }

    @Test
    public void newerVersionOffersUpdateAndDownloadsIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The fixed seed gives the same 60 000 bytes each run, and the byte comparison below
        // catches any truncated or changed download.
        byte[] apk = new byte[60_000];
        new Random(7).nextBytes(apk);
        STORED.getParentFile().mkdirs();
        // The file is written into the server's store folder before the release that points to it
        // is published.
        Files.write(STORED.toPath(), apk);
        server.publishRelease(10001, 10000, Map.of("en", "Faster tides"), null); // 1.0.1; the app is 1.0.0

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for a showing dialog that contains the release note published above.
        Dialog offer = await(() -> dialogWith("Faster tides"));
        // The update button is found by its string resource, so the test follows the app's
        // wording.
        findText(offer.getWindow().getDecorView(), home.getString(R.string.Home_General_VersionUpdate)).performClick();

        DownDialogLoading loading = await(() -> (DownDialogLoading) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof DownDialogLoading).findFirst().orElse(null));
        DownProgressBar bar = loading.findViewById(R.id.round_flikerbar);
        // Progress 100 marks the end of the download; only then is the saved file compared.
        await(() -> bar.getProgress() == 100);
        File file = new File(Environment.getExternalStorageDirectory(), "download/valvoro.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // The install activity can start after the bar fills, so it is awaited as well.
        Intent install = await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VersionModel[] got = new VersionModel[1];
        // No release is published in this test, and the other test withdraws its own, so the
        // server returns the version the app already has.
        VersionModel.getInstance().getVerSion(new VersionModel.CallBack() {
            @Override
            public void onSuss(VersionModel versionModel) {
                got[0] = versionModel;
            }

            @Override
            public void onFail(String e) {
            }
        });
        assertNotNull(await(() -> got[0]));
        boolean[] goesOn = new boolean[1];
        // The last argument runs when no update is needed; the assertion right after shows it is
        // called before checkVerSion returns.
        new UpdateManager(activity, got[0], false, () -> goesOn[0] = true).checkVerSion();
        assertTrue(goesOn[0]);
        // No dialog is shown at all, not merely no update dialog.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
