/*
 * Checks the fishing forecast fragment's month calendar for one New York geohash. pick opens the
 * month dialog, lays out its grid and clicks the first visible day other than today whose lunar
 * day (from YQCalendarUtils.getNLModel) is in a given list. The fish icons, star text and number
 * are then read from the activity. The test also checks wrapVip: hidden on today, shown on another
 * day without a trial, and hidden again once a trial is running.
 */
package com.fenvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvirio.model.YQCalendarModel;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.utils.YQCalendarUtils;
import com.valvoro.R;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YQFragmentTest {
    /**
     * Set by the test method before pick and fish are used, since both look views up in it.
     */
    private FragmentActivity act;

    /** Picks in the month calendar the first other day than today whose lunar day is in the list. */
    private void pick(List<Integer> lunarDays) {
        // Clicking the month row opens the calendar dialog.
        act.findViewById(R.id.llMonth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.recyclerview);
        // The grid is measured and laid out to 700 × 2000 by hand, so its cells have view holders
        // to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 700, 2000);
        // Today is skipped by day of month alone, because the assertions on wrapVip concern a day
        // other than today.
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            YQCalendarModel day = ((com.fenvirio.adapter.YQCalendarAdapter) grid.getAdapter()).getItem(i);
            // Cells flagged as hidden are skipped, and a day qualifies only if its lunar day is in
            // the list.
            if (!day.isHideView() && day.getDay() != today
                    && lunarDays.contains(YQCalendarUtils.getNLModel(day.getYear(), day.getMonth(), day.getDay()).chineseDay)) {
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The test fails when the current month holds no matching day.
        throw new AssertionError("no such day this month");
    }

    /**
     * Counts how many of the three fish icons are visible, from 0 to 3.
     */
    private int fish() {
        int n = 0;
        for (int id : new int[]{R.id.ivYuLeft, R.id.ivYuCenter, R.id.ivYuRight}) {
            if (act.findViewById(id).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    @Test
    public void springTideDaysGetThreeFishNeapDaysNoneAndOnlyTodayIsFree() {
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        MyPreferences.load(RuntimeEnvironment.getApplication());
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication());
        act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FishingSpots spot = new FishingSpots();
        spot.setGeohash("dr5regw3p");
        act.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, YQFragment.newInstance(spot, null)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View wrap = act.findViewById(R.id.wrapVip);
        // On today the lock is not shown, even without a trial.
        assertEquals(View.GONE, wrap.getVisibility());

        // New and full moon: spring tides
        pick(Arrays.asList(1, 15, 16, 30));
        // A new or full moon day is expected to get all three fish and the first star description.
        assertEquals(3, fish());
        assertEquals(act.getString(R.string.text_yq_star_dec_1), ((android.widget.TextView) act.findViewById(R.id.tvStarDec)).getText().toString());
        // Picking a day other than today without a trial shows the lock.
        assertEquals(View.VISIBLE, wrap.getVisibility());

        // Quarter moons: neap tides; a running trial opens every day
        MyPreferences.setExperienceVip(System.currentTimeMillis() + 60_000);
        pick(Arrays.asList(8, 9, 23, 24));
        assertEquals(0, fish());
        // On a neap day the shown number is expected to be 25 or less.
        assertTrue(Integer.parseInt(((android.widget.TextView) act.findViewById(R.id.tvNum)).getText().toString()) <= 25);
        // With a trial running, the lock stays hidden on a day other than today.
        assertEquals(View.GONE, wrap.getVisibility());
    }
}
