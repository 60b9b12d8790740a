/*
 * Checks DownloadApkConfirmDialog on a plain Activity. With an empty info URL, the reload button
 * shows but stays disabled. Confirming opens a market: URI built from the pkgName query parameter:
 * the details page when the parameter has a value, a search when it is empty. In both cases the
 * dialog is then dismissed.
 */
package com.valvoro.adqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.valvoro.R;
import com.valvoro.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadApkConfirmDialogTest {

    @Test
    public void withoutAnInfoUrlItSaysSoAndDownloadOpensTheStoreForThePackageNamed() {
        Application app = RuntimeEnvironment.getApplication();
        Global.CONTEXT = app;
        // The check skips initialization when an earlier test in the same process has already done
        // it.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadApkConfirmDialog empty = new DownloadApkConfirmDialog(act, "", null);
        empty.show();
        View reload = empty.findViewById(R.id.download_confirm_reload_button);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertFalse(reload.isEnabled());

        // The result depends only on the pkgName parameter; a=1 before it shows the name is found
        // among other parameters.
        DownloadApkConfirmDialog dialog = new DownloadApkConfirmDialog(act, "http://localhost:9/info?a=1&pkgName=com.example.game", null);
        dialog.show();
        dialog.findViewById(R.id.download_confirm_confirm).performClick();
        // The application's shadow records activities started from its contexts, so this reads the
        // intent the confirm button fired.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPackageNameWithoutValueOpensTheStoreSearchInstead() {
        Application app = RuntimeEnvironment.getApplication();
        Global.CONTEXT = app;
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadApkConfirmDialog dialog = new DownloadApkConfirmDialog(act, "http://localhost:9/info?a=1&pkgName=", null);
        dialog.show();
        dialog.findViewById(R.id.download_confirm_confirm).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // Only the prefix is fixed; nothing after pub: is asserted.
        assertTrue(store.getDataString().startsWith("market://search?q=pub:"));
        assertFalse(dialog.isShowing());
    }
}
