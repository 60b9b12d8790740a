package com.fenvirio.act;

import static com.fenvirio.act.EmailLoginActTest.await;

import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.preferences.BasePreferences;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.server.Server;
import com.valvoro.service.SyncUtil;
import com.valvoro.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsgListActTest {

    @Test
    public void theServersMessagesAreListedAndThenNoLongerUnread() throws Exception {
        Server.shared();
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        BasePreferences.load(Global.CONTEXT);
        SharedPreferenceUtil.getInstance().setPushToken("device-" + System.nanoTime(), 3);
        int[] unread = {-1};
        SyncUtil.getInstance().getSystemMsg(count -> unread[0] = count);
        await(() -> unread[0] == 3);

        MsgListAct act = Robolectric.setupActivity(MsgListAct.class);
        RecyclerView list = act.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        unread[0] = -1;
        SyncUtil.getInstance().getSystemMsg(count -> unread[0] = count);
        await(() -> unread[0] == 0);
    }
}
