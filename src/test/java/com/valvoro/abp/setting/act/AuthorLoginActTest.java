/*
 * A single Robolectric test of the older account screen's weekday reminder setting. It signs in
 * through MemberCenter2ActivityTest, turns reminders on and opens the weekday picker. The picker
 * is built from the intent that screen started, and its result is handed back to the account
 * screen. The test then checks the shown label and, after a fresh sign-in, the remind setting the
 * stub server returns. After the test, requests are settled and the login is cleared.
 */
package com.valvoro.abp.setting.act;

import static com.fenvirio.act.EmailLoginActTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvirio.act.MemberCenter2ActivityTest;
import com.valvoro.R;
import com.valvoro.network.Requests;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.BasePreferences;
import com.valvoro.server.Server;
import com.valvoro.util.Global;
import com.valvoro.util.StringUtils;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older account screen: weekday weather reminders, picked and sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class AuthorLoginActTest {

    @After
    public void settleAndSignOut() throws InterruptedException {
        Requests.settle();
        AppCache.getInstance().clearLogin(); // later tests start signed out
    }

    @Test
    public void pickedWeekdayIsSentAndShown() throws Exception {
        Server.shared();
        // The global context is set and preferences are loaded before anything signs in or opens a
        // screen.
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        BasePreferences.load(Global.CONTEXT);
        MemberCenter2ActivityTest.signIn("fay@example.org");
        AuthorLoginAct act = Robolectric.setupActivity(AuthorLoginAct.class);
        assertEquals("fay", ((TextView) act.findViewById(R.id.tvName)).getText().toString());
        act.findViewById(R.id.tbNeedADay).performClick(); // reminders on
        // Lets the toggle's posted main-thread work run before the weekday row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        act.findViewById(R.id.layWeekDay).performClick();
        // The same intent is used both to build the picker and to return its result.
        Intent pick = shadowOf(act).getNextStartedActivity();
        SelectRemindDayActivity days = Robolectric.buildActivity(SelectRemindDayActivity.class, pick).setup().get();
        ListView list = days.findViewById(R.id.lvSetting);
        // Position 1 of the list is the Monday entry.
        list.performItemClick(list.getChildAt(1), 1, 1); // Monday
        days.findViewById(R.id.tvRight).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(days).getResultCode());
        // The result comes back with an empty Intent, so the chosen day is not carried in the
        // result's extras.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent());

        TextView selected = act.findViewById(R.id.tvDaySelected);
        // Waits because the label changes only after the choice has gone through the server.
        await(() -> StringUtils.getWeekMap().get("mon").equals(selected.getText().toString()));
        // The server keeps it: a new sign-in brings the setting back.
        MemberCenter2ActivityTest.signIn("fay@example.org");
        Map<String, Integer> kept = AppCache.getInstance().getMyInformationData().getRemindSetting();
        // After the new sign-in, the stored setting must have Monday on (1), with Sunday and
        // closed both 0.
        assertEquals(Integer.valueOf(1), kept.get("mon"));
        assertEquals(Integer.valueOf(0), kept.get("sun"));
        assertEquals(Integer.valueOf(0), kept.get("closed"));
    }
}
