/*
 * Runs the push path inside Robolectric with no real push service. The receiver gets a RECEIVE
 * intent carrying title and content extras. The service start it asks for is picked from the
 * application's queue of started services, and that service is then run by hand on the test
 * thread. The test checks the notification posted under id 1008 and the screen its tap intent
 * names.
 */
package com.valvoro.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvirio.act.MsgListAct;
import com.valvoro.preferences.BasePreferences;
import com.valvoro.server.Server;
import com.valvoro.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCMBroadcastReceiverTest {

    @Test
    public void deliveredMessageIsPostedAndItsTapOpensTheMessageList() throws Exception {
        Server.shared();
        Application app = RuntimeEnvironment.getApplication();
        Global.CONTEXT = app;
        BasePreferences.load(app);

        new GCMBroadcastReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Gale warning").putExtra("content", "Wind 8 Bft this evening"));
        Intent handed = shadowOf(app).getNextStartedService();
        // The Application's own start (the location service) comes first.
        while (!handed.getComponent().getClassName().equals(GCMNotificationIntentService.class.getName())) {
            // Each call removes one intent from the queue. If no intent for
            // GCMNotificationIntentService was started, the queue runs dry, handed becomes null
            // and the loop stops with a NullPointerException rather than a failed assertion.
            handed = shadowOf(app).getNextStartedService();
        }
        // handleIntent passes the found intent to onHandleIntent synchronously, so the
        // notification already exists when the next lines look for it.
        Robolectric.buildIntentService(GCMNotificationIntentService.class, handed).create().handleIntent();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getNotification(1008);
        assertEquals("Gale warning", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Wind 8 Bft this evening", posted.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MsgListAct.class.getName(), tap.getComponent().getClassName());
    }
}
