/*
 * Checks the fish-picking dialog for a new user at a place with no cached tide data. The dialog
 * opens on its freshwater list, which has two models. Confirming the second one, "Crucian", calls
 * showVipDialog and saves nothing. Confirming the first one saves a template, which the server's
 * fishingConfig then returns under the title "Carp". The anonymous CallBack writes into
 * one-element arrays, so the test can read what the dialog reported.
 */
package com.fenvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.act.YQConfigSettingActivityTest;
import com.fenvirio.model.FishModelSaveDataModel;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.R;
import com.valvoro.network.HttpUtil;
import com.valvoro.network.Requests;
import com.valvoro.network.api.ApiPublic;
import com.valvoro.preferences.AppCache;
import com.valvoro.server.Server;
import com.valvoro.util.Global;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class YQSelectFishDialogFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Server.shared();
    }

    /**
     * There are no conditions to wait on, so this runs 40 rounds of a 25 ms sleep and a looper
     * idle, about one second, for requests and posted work to finish.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The list is measured and laid out at exactly 600 × 800, so the row at the position has a
     * view holder to click.
     */
    private static View tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        return row;
    }

    @After
    public void settleAndSignOut() throws InterruptedException {
        // Runs after every test, before the login is cleared.
        Requests.settle();
        AppCache.getInstance().clearLogin(); // later tests start signed out
    }

    @Test
    public void freeFishSavesATemplateVipFishAsksForVip() throws Exception {
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        MyPreferences.load(RuntimeEnvironment.getApplication());
        // A new user is created through the helper of another test class, since the save below
        // needs a user the server knows.
        YQConfigSettingActivityTest.newUser();
        // The API client is kept to ask the server afterwards what was saved.
        ApiPublic api = HttpUtil.getInstance().apiPublic();

        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YQSelectFishDialogFragment dialog = YQSelectFishDialogFragment.newInstance("dr5regw3p");
        // One-element arrays let the anonymous callback record results that the test method can
        // read.
        Object[] saved = new Object[1];
        boolean[] askedVip = new boolean[1];
        dialog.setCallBack(new YQSelectFishDialogFragment.CallBack() {
            @Override
            public void callBack(FishModelSaveDataModel fishModelSave) {
                saved[0] = fishModelSave;
            }

            @Override
            public void showVipDialog() {
                askedVip[0] = true;
            }
        });
        dialog.show(act.getSupportFragmentManager(), "fish");
        idle();
        // no tide data cached for the place: the freshwater models open
        View root = dialog.getDialog().getWindow().getDecorView();
        // The freshwater list lives in a child fragment of the dialog, so it is found through
        // getChildFragmentManager.
        RecyclerView fresh = dialog.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof YQSelectFishFreshFragment).findFirst().get().getView().findViewById(R.id.recyclerView);
        assertEquals(2, fresh.getAdapter().getItemCount());
        assertEquals("Crucian", ((TextView) tap(fresh, 1).findViewById(R.id.tvName)).getText());
        root.findViewById(R.id.tvConfirm).performClick();
        idle();
        // A VIP-only fish only asks for VIP; nothing is passed to callBack.
        assertTrue(askedVip[0] && saved[0] == null);

        // The first row is selected in the same dialog before the second confirm.
        tap(fresh, 0);
        root.findViewById(R.id.tvConfirm).performClick();
        idle();
        assertTrue(saved[0] != null);
        // The saved template is checked on the server's side by its title in the fishingConfig
        // response body.
        assertTrue(api.fishingConfig().execute().body().string().contains("\"title\":\"Carp\""));
    }
}
