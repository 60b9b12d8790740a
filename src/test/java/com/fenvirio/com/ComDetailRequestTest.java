package com.fenvirio.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvirio.pref.MyPreferences;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.network.Requests;
import com.valvoro.server.Server;
import com.valvoro.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The datum the user chose decides which constants the detail loads and what its heights stand on. */
@RunWith(RobolectricTestRunner.class)
public class ComDetailRequestTest {
    /** The Battery, New York: datum (MSL above MLLW) 0.7833 m in stubs/server/stations.json. */
    private static final String PLACE = "dr5rec2";

    @Before
    public void setUp() throws Exception {
        Server.shared();
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        MyPreferences.load(Global.CONTEXT);
    }

    /** Loads the place as the detail does; the answer is cached for the datum chosen. */
    public static FishingSpots load() throws InterruptedException {
        FishingSpots[] out = new FishingSpots[1];
        new ComDetailRequest((fs, hasTide, threeDay, microbe, currents) -> out[0] = hasTide ? fs : null).requestAllData(PLACE, null);
        for (int i = 0; i < 500 && out[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return out[0];
    }

    @After
    public void settle() throws InterruptedException {
        Requests.settle();
    }

    @Test
    public void chartDatumForLatAndOlatMeanSeaLevelForMsl() throws Exception {
        assertNull(ComDetailRequest.getTideWrapParamsModel(PLACE));
        assertEquals("0.7833", load().getDatum());
        assertNotNull(ComDetailRequest.getTideWrapParamsModel(PLACE).getTide_hc()); // the V3 answer

        MyPreferences.putBenType("MSL");
        assertEquals("0.0", load().getDatum());

        MyPreferences.putBenType("OLAT");
        assertNull(ComDetailRequest.getTideWrapParamsModel(PLACE));
        assertEquals("0.7833", load().getDatum());
        assertNull(ComDetailRequest.getTideWrapParamsModel(PLACE).getTide_hc()); // the V2 answer
    }
}
