package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Offline maps: the packages are listed, and a download shows its progress until done. */
@RunWith(RobolectricTestRunner.class)
public class GaoDeOfflineActivityTest {

    @Test
    public void theCountryMapIsListedAndDownloadsToDone() {
        GaoDeOfflineActivity act = Robolectric.setupActivity(GaoDeOfflineActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Size:5.0MB", ((TextView) act.findViewById(R.id.tvCountrySize)).getText().toString());
        // The six municipalities, then the three provinces.
        RecyclerView list = act.findViewById(R.id.rv_offline_list);
        assertEquals(9, list.getAdapter().getItemCount());
        // Nothing is downloaded yet: each package offers its download button.
        assertEquals(View.VISIBLE, act.findViewById(R.id.ivCountryLoad).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_download).getVisibility());

        act.findViewById(R.id.ivCountryLoad).performClick();
        // On mobile data the app asks first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        TextView state = act.findViewById(R.id.tvCountryLoad);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals("Downloading 50%", state.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Downloaded", state.getText().toString());
    }
}
