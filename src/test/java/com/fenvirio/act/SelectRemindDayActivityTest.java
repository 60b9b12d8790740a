/*
 * Signs a user in on the shared test server, opens the remind-day picker from AuthorLoginAct,
 * picks row 1 and confirms. It then hands the picker's result back to the opener and polls the
 * server's user info until it reports "mon":1. Last, it checks that the locally cached remind
 * setting still has 0 for "sun". The after-hook settles requests and clears the login.
 */
package com.fenvirio.act;

import static com.fenvirio.act.EmailLoginActTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.valvoro.R;
import com.valvoro.abp.setting.act.AuthorLoginAct;
import com.valvoro.abp.setting.act.SelectRemindDayActivity;
import com.valvoro.network.HttpUtil;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SelectRemindDayActivityTest {

    @After
    public void settleAndSignOut() throws InterruptedException {
        Requests.settle();
        AppCache.getInstance().clearLogin(); // later tests start signed out
    }

    @Test
    public void chosenWeekdayIsSavedAndSentToTheServer() throws Exception {
        // The shared server is touched first so it is running before any request. Global.CONTEXT
        // must be set before BasePreferences.load, which is passed it.
        Server.shared();
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        BasePreferences.load(Global.CONTEXT);
        long userno = MemberCenter2ActivityTest.signIn("tern@example.org");

        AuthorLoginAct login = Robolectric.setupActivity(AuthorLoginAct.class);
        ShadowActivity screen = shadowOf(login);
        login.findViewById(R.id.layWeekDay).performClick();
        Intent days = screen.getNextStartedActivity();
        // The picker is built from the exact intent the click started, so it gets whatever extras
        // the opener put there.
        SelectRemindDayActivity pick = Robolectric.buildActivity(SelectRemindDayActivity.class, days).setup().get();
        ListView list = pick.findViewById(R.id.lvSetting);
        list.performItemClick(null, 1, 1); // Monday
        pick.findViewById(R.id.tvRight).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debouncer re-arms on the main looper
        // Feeds the picker's result code and data to the opener as if the picker had returned.
        // This runs the opener's result handling, which the server polling below waits on.
        screen.receiveResult(days, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        Map<String, Object> q = new HashMap<>();
        q.put("targetUserNo", userno);
        // await is shared with EmailLoginActTest. The lambda turns any failure, such as an error
        // or a null body, into false, so a request that fails only means "not yet" and is retried.
        await(() -> {
            try {
                String info = HttpUtil.getInstance().apiPublic().getUserInfo(q).execute().body().string();
                return info.contains("\"mon\":1");
            } catch (Exception e) {
                return false;
            }
        });
        // The unboxing cast throws if "sun" is missing from the cached setting, so the key must be
        // present as well as 0.
        assertEquals(0, (int) com.valvoro.preferences.AppCache.getInstance().getRemindSetting().get("sun"));
    }
}
