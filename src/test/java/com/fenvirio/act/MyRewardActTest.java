/*
 * Tests the rewards screen for a signed-in user and for one who has signed out. When signed in,
 * the list holds a header with the spot count, the server's two rewards and a divider. Receiving a
 * reward with too few spots is refused on the device, with a toast. After sign-out, only the
 * header remains. Each test settles its requests and clears the login afterwards.
 */
package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.setting.act.MyRewardAct;
import com.valvoro.network.Requests;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.BasePreferences;
import com.valvoro.server.Server;
import com.valvoro.util.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyRewardActTest {

    @After
    public void settleAndSignOut() throws InterruptedException {
        Requests.settle();
        AppCache.getInstance().clearLogin(); // later tests start signed out
    }

    @Test
    public void rewardsComeFromTheServerAndNeedEnoughSpots() throws Exception {
        Server.shared();
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        // Global.CONTEXT and the base preferences are set before signing in, because signIn stores
        // its answer in preferences.
        BasePreferences.load(Global.CONTEXT);
        // Reuses the member centre test's email-code login, so the rewards request is made as this
        // user.
        MemberCenter2ActivityTest.signIn("reef@example.org");

        MyRewardAct act = Robolectric.setupActivity(MyRewardAct.class);
        RecyclerView list = act.findViewById(R.id.mRecyclerView);
        // The list is measured and laid out by hand at 480x1600 so that its rows exist as
        // children. getChildAt(i) only covers laid-out rows, and here they start at adapter
        // position 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();
        // Header (0 spots collected), the server's two rewards, then the divider before received ones.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("0", ((TextView) list.getChildAt(0).findViewById(R.id.tvShares)).getText().toString());
        TextView first = list.getChildAt(1).findViewById(R.id.tvRewardSpots);
        // The first reward's required spots are formatted through the reward_spots string with 1.
        assertEquals(act.getString(R.string.reward_spots, 1), first.getText().toString());

        // No spot collected yet: receiving is refused before any request.
        list.getChildAt(1).findViewById(R.id.tvreceive).performClick();
        // The refusal's toast is posted, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(act.getString(R.string.Home_Settings_Undercontribution), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRewardsPageOpensAfterSigningOut() throws Exception {
        Server.shared();
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        BasePreferences.load(Global.CONTEXT);
        MemberCenter2ActivityTest.signIn("reef@example.org");
        // The server still knows this user, but with the local login cleared the screen must open
        // without fetching any rewards.
        AppCache.getInstance().clearLogin(); // as the side menu's sign-out does

        MyRewardAct act = Robolectric.setupActivity(MyRewardAct.class);
        RecyclerView list = act.findViewById(R.id.mRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount()); // the header alone, no rewards
    }
}
