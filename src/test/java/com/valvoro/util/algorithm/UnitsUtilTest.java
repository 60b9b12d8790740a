/*
 * Checks conversions that UnitsUtil chooses by a unit key string, TideUtil's Kelvin rounding, and
 * a water-flow conversion that follows the unit setting stored through MyPreferences.
 */
package com.valvoro.util.algorithm;

import static org.junit.Assert.assertEquals;

import com.fenvirio.pref.MyPreferences;
import com.google.gson.Gson;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.module.bean.other.Units;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnitsUtilTest {

    @Test
    public void convertsByUnitKey() {
        // Key "2" multiplies by 1.852 and key "1" by 0.514444, so 10 gives 18.52 and 5.14444; key
        // "0" leaves the value unchanged.
        assertEquals(18.52, UnitsUtil.getWindSpeedFromUnit(10.0, "2"), 1e-9);
        assertEquals(5.14444, UnitsUtil.getWindSpeedFromUnit(10.0, "1"), 1e-9);
        assertEquals(10.0, UnitsUtil.getWindSpeedFromUnit(10.0, "0"), 1e-9);
        // Key "1" gives 25 × 9/5 + 32 = 77; getTmpByK1 subtracts 273.15 (300.05 gives 26.9), and
        // CtoK adds it.
        assertEquals(77f, UnitsUtil.getTemperatureFromUnit(25f, "1"), 1e-4);
        assertEquals(26.9f, UnitsUtil.getTmpByK1(300.05f), 1e-4);
        assertEquals(300.15, UnitsUtil.CtoK(27), 1e-9);
        // Key "4" maps 1013.25 to 760 within 0.01, and key "1" divides by 10.
        assertEquals(760.0, UnitsUtil.getAirPressureFromUnit(1013.25, "4"), 0.01);
        assertEquals(101.325, UnitsUtil.getAirPressureFromUnit(1013.25, "1"), 1e-9);
        assertEquals(3.2808, UnitsUtil.getLengthFromUnit(1, "1"), 1e-4);
        assertEquals("ft", UnitsUtil.getLengthUnits("1"));
    }

    /** Kelvin to whole degrees Celsius: minus 273.15, plus 0.5, truncated toward zero. */
    @Test
    public void tideTemperatureFromKelvin() {
        assertEquals(20, TideUtil.getTmpByK(293.15f));
        assertEquals(27, TideUtil.getTmpByK(300f));
        // 270 − 273.15 + 0.5 = −2.65, which truncates to −2, not to floor's −3.
        assertEquals(-2, TideUtil.getTmpByK(270f));
    }

    /** Under the miles setting a water flow in metres per hour is shown in feet per hour. */
    @Test
    public void waterFlowInFeetPerHourUnderMiles() {
        MyPreferences.setUnitsConfig(new Gson().toJson(new Units("0", "0", "0", "0", "1", "0")));
        // 10 × 3.2808 = 32.808, shown with one decimal as "32.8".
        assertEquals("32.8", UnitsUtil.getInstance().getWaterFlowRateStr("10"));
    }
}
