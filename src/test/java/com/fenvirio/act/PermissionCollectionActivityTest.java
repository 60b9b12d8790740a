/*
 * Checks that the permissions screen's row opens the system's details page for the app's own
 * package, and that its back button closes the screen.
 */
package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.valvoro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionCollectionActivityTest {

    @Test
    public void rowOpensThisAppsSettingsAndBackCloses() {
        PermissionCollectionActivity act = Robolectric.buildActivity(PermissionCollectionActivity.class,
                new Intent()).setup().get();
        // The row's intent carries this app's package as a "package:" URI, which the details
        // settings page needs.
        act.findViewById(R.id.ll3).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:com.valvoro", next.getDataString());
        act.findViewById(R.id.rlBack).performClick();
        assertTrue(act.isFinishing());
    }
}
