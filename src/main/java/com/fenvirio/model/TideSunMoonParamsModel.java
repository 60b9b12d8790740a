/*
 * Immutable bundle of a datum value, TideResult for four days, SunMoonTime for three days and a
 * fishLevel int array.
 */
package com.fenvirio.model;

import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;

/**
 * Because fishLevel is a record component, equals compares it by reference, and its contents can
 * still be changed.
 */
public record TideSunMoonParamsModel(double datum, TideResult todayTideResult, TideResult yesterdayTideResult,
                                     TideResult tomorrowTideResult, TideResult afterTomorrowResult,
                                     SunMoonTime todaySunMoonTime, SunMoonTime tomorrowSunMoonTime,
                                     SunMoonTime afterTomorrowSunMoonTime, int[] fishLevel) {
}
