/*
 * Checks the suitability levels TideWeatherIndex gives for fishing, surfing, diving and swimming
 * from sample weather figures, setting a favourable case against one or more poor ones.
 */
package com.valvoro.abp.tideweather.tidev2.util;

import static org.junit.Assert.assertEquals;

import com.valvoro.abp.tideweather.util.TideWeatherEnum;

import org.junit.Test;

import java.util.Calendar;

public class TideWeatherIndexTest {

    /**
     * Gives the time stamp of the given hour on 10 June 2024 in the default zone, with minutes and
     * seconds zeroed, and passes it as the time argument of getFishingLevel.
     */
    private static long at(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.JUNE, 10, hour, 0, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void fishingLosesAStepPerBadConditionAndGainsAtDawn() {
        // mild, dry, light south wind: best at dawn, one step less in a cloudless midday
        assertEquals(TideWeatherEnum.TW_FishingLevel.TW_FishingLevelVerySuitable,
                TideWeatherIndex.getFishingLevel(at(6), 18, 24, 0, 5, 180, 50, 1015, 22));
        // Only the hour and the eighth argument differ from the call above, so the one-step drop
        // must come from those two alone.
        assertEquals(TideWeatherEnum.TW_FishingLevel.TW_FishingLevelSuitable,
                TideWeatherIndex.getFishingLevel(at(12), 18, 24, 0, 5, 180, 0, 1015, 22));
        // heavy rain, a gale from the north and low pressure
        assertEquals(TideWeatherEnum.TW_FishingLevel.TW_FishingLevelUnsuitable,
                TideWeatherIndex.getFishingLevel(at(6), 18, 24, 8, 30, 0, 100, 990, 22));
    }

    @Test
    public void seaActivitiesFollowWavesWindAndWater() {
        // Surf level follows the first argument here: 1.5 gives the best level and 0.1 the worst,
        // with the other two arguments the same.
        assertEquals(TideWeatherEnum.TW_SurfingLevel.TW_SurfingLevelVerySuitable, TideWeatherIndex.getSurfLevel(1.5, 5, 0));
        assertEquals(TideWeatherEnum.TW_SurfingLevel.TW_SurfingLevelUnsuitable, TideWeatherIndex.getSurfLevel(0.1, 5, 0));
        // Diving and swimming each take two figures, and these cases pin one middle level each
        // rather than the ends of the scale.
        assertEquals(TideWeatherEnum.TW_DivingLevel.TW_DivingLevelLessSuitable, TideWeatherIndex.getDiveLe(0.2, 15));
        assertEquals(TideWeatherEnum.TW_SwimmingLevel.TW_SwimmingLevelSuitable, TideWeatherIndex.getSwimLevel(28, 90));
    }
}
