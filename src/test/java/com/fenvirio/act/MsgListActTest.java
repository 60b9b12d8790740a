/*
 * Tests the message list against the server's messages for this install's push token. Home
 * registers the token, and resuming home refreshes the unread marker in the drawer. Opening the
 * list shows the three messages and, after the next resume, clears the marker. Opening the list a
 * second time must show the same three messages, with none duplicated.
 */
package com.fenvirio.act;

import static com.fenvirio.act.EmailLoginActTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.network.Requests;
import com.valvoro.preferences.BasePreferences;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.server.Server;
import com.valvoro.util.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MsgListActTest {

    @After
    public void settle() throws InterruptedException {
        Requests.settle();
    }

    @Test
    public void theServersMessagesAreListedAndThenNoLongerUnread() throws Exception {
        Server.shared();
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        // Global.CONTEXT and the base preferences must be set before home is built, because the
        // token check below reads them.
        BasePreferences.load(Global.CONTEXT);
        // Home registers this install for push; the server keeps the messages per token.
        ActivityController<HomeActivity> homeC = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeC.get();
        // Token registration is asynchronous; until the token is stored, the server has no
        // messages to return for this install.
        await(() -> !SharedPreferenceUtil.getInstance().getPushToken().isEmpty());
        View unread = home.findViewById(R.id.nav_view).findViewById(R.id.ivNewMsg);
        // The unread check runs as home resumes, so pausing and resuming plays the user's return.
        homeC.pause().resume(); // the user comes back to home
        await(() -> unread.getVisibility() == View.VISIBLE);

        home.findViewById(R.id.llNotice).performClick();
        MsgListAct act = Robolectric.buildActivity(MsgListAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = act.findViewById(R.id.mRecyclerView);
        // The adapter is set only when the server answers, so both null and the count are polled.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        homeC.pause().resume();
        await(() -> unread.getVisibility() == View.GONE);
        // Opened again, the list shows each message once.
        home.findViewById(R.id.llNotice).performClick();
        RecyclerView again = Robolectric.buildActivity(MsgListAct.class, shadowOf(home).getNextStartedActivity()).setup().get()
                .findViewById(R.id.mRecyclerView);
        // The half-second wait lets any late or repeated answer arrive, so a duplicate would raise
        // the count above 3 before it is checked.
        Thread.sleep(500);
        await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 3);
        // A home left alive would keep receiving events posted by later tests.
        homeC.destroy(); // leaves no home listening to later tests' events
    }
}
