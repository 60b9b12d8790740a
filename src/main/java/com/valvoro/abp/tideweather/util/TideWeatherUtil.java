/*
 * Turns raw marine forecast values (tide class, temperature, wave height, wind bearing and speed,
 * precipitation, cloud cover, snow) into enum levels, localized strings, image names and drawable
 * ids for display. The central step is getWeatherState: its precipitation, cloud and snow decision
 * tree feeds getWeather4, getWeatherName, getWeatherImage and getWeatherBg, so a threshold changed
 * there changes every weather label and picture at once. Image and background choices also need a
 * day/night flag, which comes from comparing an hour against the sunrise and sunset hours of a
 * SunMoonTime. All methods are static, and the log tag is the only shared state; strings are
 * resolved through StringUtils.getString with R.string ids.
 */
package com.valvoro.abp.tideweather.util;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.Logger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.Utility;
import com.valvoro.util.algorithm.Geohash;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TideWeatherUtil {
    /**
     * Log tag passed to Loger and Logger in the image and background methods.
     */
    static String tag = "TideWeatherUtil";

    /**
     * Maps a tide class code to its label: 1 is spring, 2 is middle and 3 is neap. Any other code,
     * including 0 or a negative value, falls through the switch and keeps the spring label set
     * before it, so an unknown code is shown as spring tide rather than raising an error.
     */
    public static String getTidalLevelStr(int data) {
        String tide = StringUtils.getString(R.string.Weather_MonthTide_Spring);
        switch (data) {
            case 1:
                tide = StringUtils.getString(R.string.Weather_MonthTide_Spring);
                break;
            case 2:
                tide = StringUtils.getString(R.string.Weather_MonthTide_Middle);
                break;
            case 3:
                tide = StringUtils.getString(R.string.Weather_MonthTide_Neap);
                break;
        }
        return tide;
    }


    /**
     * Puts a temperature into one of seven levels using upper-inclusive bands that end at -10, 0,
     * 10, 27, 35 and 37, with everything above 37 in the last level. For example, 27.0 is Warm
     * while 27.1 is Muggy. A NaN fails every comparison and reaches the final else, so it gives
     * Scorch.
     */
    public static TideWeatherEnum.TemperatureLevel getTemperatureLevel(float temperature) {
        TideWeatherEnum.TemperatureLevel data = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelSevereCold;
        if (temperature <= -10) {
            data = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelSevereCold;
        } else if ((temperature > -10) && (temperature <= 0)) {
            data = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelCold;
        } else if (temperature > 0 && temperature <= 10) {
            data = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelCool;
        } else if (temperature > 10 && temperature <= 27) {
            data = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelWarm;
        } else if (temperature > 27 && temperature <= 35) {
            data = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelMuggy;
        } else if (temperature > 35 && temperature <= 37) {
            data = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelHot;
        } else {
            data = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelScorch;
        }
        return data;
    }


    /**
     * Puts a wave height into one of eleven levels. Only the two lowest bands include their upper
     * bound; the rest use strict less-than, so exactly 0.5 is Slight rather than Smooth, and
     * exactly 14 is Phenomenal. Heights at or below -0.5 give None, and heights above -0.5 up to 0
     * give Calm. Example: 1.3 fails the < 1.25 test and passes < 2.5, so it gives Moderate.
     */
    public static TideWeatherEnum.WaveLevel getWaveLevel(double waveHeight) {
        TideWeatherEnum.WaveLevel data = TideWeatherEnum.WaveLevel.TW_WaveLevelNone;
        double wave = waveHeight;
        if (wave <= -0.5) {
            data = TideWeatherEnum.WaveLevel.TW_WaveLevelNone;
        } else if (wave <= 0)
        {
            data = TideWeatherEnum.WaveLevel.TW_WaveLevelCalm;
        } else if (wave < 0.1)
        {
            data = TideWeatherEnum.WaveLevel.TW_WaveLevelLight;
        } else if (wave < 0.5)
        {
            data = TideWeatherEnum.WaveLevel.TW_WaveLevelSmooth;
        } else if (wave < 1.25)
        {
            data = TideWeatherEnum.WaveLevel.TW_WaveLevelSlight;
        } else if (wave < 2.5)
        {
            data = TideWeatherEnum.WaveLevel.TW_WaveLevelModerate;
        } else if (wave < 4)
        {
            data = TideWeatherEnum.WaveLevel.TW_WaveLevelTough;
        } else if (wave < 6)
        {
            data = TideWeatherEnum.WaveLevel.TW_WaveLevelVeryTough;
        } else if (wave < 9)
        {
            data = TideWeatherEnum.WaveLevel.TW_WaveLevelHigh;
        } else if (wave < 14)
        {
            data = TideWeatherEnum.WaveLevel.TW_WaveLevelVeryHigh;
        } else {
            data = TideWeatherEnum.WaveLevel.TW_WaveLevelPhenomenal;
        }

        return data;
    }


    /**
     * Uses the same boundaries as getWaveLevel but has no None band, so every height at or below
     * 0, including large negative values, is labelled calm. When a boundary moves, both methods
     * must be kept in step, because one supplies the enum and the other the text shown.
     */
    public static String getWaveStr(double waveHeight) {
        int waveLevelStrId = R.string.Weather_Tide_WaveCalm;
        if (waveHeight <= 0) {
            waveLevelStrId = R.string.Weather_Tide_WaveCalm;
        } else if (waveHeight < 0.1) {
            waveLevelStrId = R.string.Weather_Tide_WaveLight;
        } else if (waveHeight < 0.5) {
            waveLevelStrId = R.string.Weather_Tide_WaveSmooth;
        } else if (waveHeight < 1.25) {
            waveLevelStrId = R.string.Weather_Tide_WaveSlight;
        } else if (waveHeight < 2.5) {
            waveLevelStrId = R.string.Weather_Tide_WaveModerate;
        } else if (waveHeight < 4) {
            waveLevelStrId = R.string.Weather_Tide_WaveTough;
        } else if (waveHeight < 6) {
            waveLevelStrId = R.string.Weather_Tide_WaveVeryTough;
        } else if (waveHeight < 9) {
            waveLevelStrId = R.string.Weather_Tide_WaveHigh;
        } else if (waveHeight < 14) {
            waveLevelStrId = R.string.Weather_Tide_VeryHigh;
        } else {
            waveLevelStrId = R.string.Weather_Tide_Phenomenal;
        }
        return StringUtils.getString(waveLevelStrId);
    }


    /**
     * Splits the compass into eight 45-degree sectors centred on the cardinal and intercardinal
     * points. Each sector includes its lower bound and excludes its upper one, so 112.5 is SE and
     * 112.4 is E. North is tested with OR because its sector wraps through 0, so 350 and 10 both
     * match. Values outside 0-360 are not normalised: anything below 22.5 or at least 337.5, such
     * as -90 or 400, comes out as N. Only NaN misses every branch and keeps the E default.
     */
    public static TideWeatherEnum.WindDirection getWindDirection(double windDirect) {
        TideWeatherEnum.WindDirection data = TideWeatherEnum.WindDirection.TW_Direction_E;
        double windDirectValue = windDirect;
        if (windDirectValue >= 67.5 && windDirectValue < 112.5) {
            data = TideWeatherEnum.WindDirection.TW_Direction_E;
        } else if (windDirectValue >= 112.5 && windDirectValue < 157.5) {
            data = TideWeatherEnum.WindDirection.TW_Direction_SE;
        } else if (windDirectValue >= 157.5 && windDirectValue < 202.5) {
            data = TideWeatherEnum.WindDirection.TW_Direction_S;
        } else if (windDirectValue >= 202.5 && windDirectValue < 247.5) {
            data = TideWeatherEnum.WindDirection.TW_Direction_SW;
        } else if (windDirectValue >= 247.5 && windDirectValue < 292.5) {
            data = TideWeatherEnum.WindDirection.TW_Direction_W;
        } else if (windDirectValue >= 292.5 && windDirectValue < 337.5) {
            data = TideWeatherEnum.WindDirection.TW_Direction_NW;
        } else if (windDirectValue >= 337.5 || windDirectValue < 22.5) {
            data = TideWeatherEnum.WindDirection.TW_Direction_N;
        } else if (windDirectValue >= 22.5 && windDirectValue < 67.5) {
            data = TideWeatherEnum.WindDirection.TW_Direction_NE;
        }
        return data;
    }


    /**
     * Chooses the label style from the language setting. With English active it returns the plain
     * abbreviation from getDirectionEN; otherwise it returns the localized resource string for the
     * same sector. The sector table here repeats the one in getWindDirection and getDirectionEN,
     * so a boundary change must be made in all three places.
     */
    public static String getWindDirectionStr(double windDirect) {
        String data = "";
        if (LanguageUtil.getInstance().isEnSetting()) {
            data = getDirectionEN(windDirect);
        } else {
            int direction = R.string.Weather_Details_E;
            double windDirectValue = windDirect;
            if (windDirectValue >= 67.5 && windDirectValue < 112.5) {
                direction = R.string.Weather_Details_E;
            } else if (windDirectValue >= 112.5 && windDirectValue < 157.5) {
                direction = R.string.Weather_Details_SE;
            } else if (windDirectValue >= 157.5 && windDirectValue < 202.5) {
                direction = R.string.Weather_Details_S;
            } else if (windDirectValue >= 202.5 && windDirectValue < 247.5) {
                direction = R.string.Weather_Details_SW;
            } else if (windDirectValue >= 247.5 && windDirectValue < 292.5) {
                direction = R.string.Weather_Details_W;
            } else if (windDirectValue >= 292.5 && windDirectValue < 337.5) {
                direction = R.string.Weather_Details_NW;
            } else if (windDirectValue >= 337.5 || windDirectValue < 22.5) {
                direction = R.string.Weather_Details_N;
            } else if (windDirectValue >= 22.5 && windDirectValue < 67.5) {
                direction = R.string.Weather_Details_NE;
            }
            // The string is resolved only after the branch chain, so a NaN bearing keeps the E
            // resource id and is shown as east.
            data = StringUtils.getString(direction);
        }
        return data;
    }
    /**
     * Returns a fixed English abbreviation using the same eight sectors and wrap rules as
     * getWindDirection; for example, 200 gives "S" and 300 gives "NW". It reads no resources, so
     * its output does not depend on the app locale.
     */
    public static String getDirectionEN(double windDirect) {
        String direction = "E";
        double windDirectValue = windDirect;
        if (windDirectValue >= 67.5 && windDirectValue < 112.5) {
            direction = "E";
        } else if (windDirectValue >= 112.5 && windDirectValue < 157.5) {
            direction = "SE";
        } else if (windDirectValue >= 157.5 && windDirectValue < 202.5) {
            direction = "S";
        } else if (windDirectValue >= 202.5 && windDirectValue < 247.5) {
            direction = "SW";
        } else if (windDirectValue >= 247.5 && windDirectValue < 292.5) {
            direction = "W";
        } else if (windDirectValue >= 292.5 && windDirectValue < 337.5) {
            direction = "NW";
        } else if (windDirectValue >= 337.5 || windDirectValue < 22.5) {
            direction = "N";
        } else if (windDirectValue >= 22.5 && windDirectValue < 67.5) {
            direction = "NE";
        }
        return direction;
    }


    /**
     * The bands mix strict and inclusive bounds. Level 0 is below 1, levels 1 and 2 include their
     * upper bounds of 3 and 6, and level 3 stops just below 10. From level 4 upward each band
     * includes its top value (16, 21, and so on up to 63). So 6.0 is level 2, both 6.5 and 9.99
     * are level 3, 10.0 is level 4, and anything above 63 is level 12. A NaN reaches the else and
     * also gives level 12.
     */
    public static TideWeatherEnum.WindLevel getWindSpeed(float windSpeed) {
        TideWeatherEnum.WindLevel level = TideWeatherEnum.WindLevel.TW_WindLevel0;
        // Beaufort scale levels 0-12
        if (windSpeed < 1) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel0;
        } else if (windSpeed <= 3) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel1;
        } else if (windSpeed <= 6) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel2;
        } else if (windSpeed < 10) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel3;
        } else if (windSpeed <= 16) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel4;
        } else if (windSpeed <= 21) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel5;
        } else if (windSpeed <= 27) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel6;
        } else if (windSpeed <= 33) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel7;
        } else if (windSpeed <= 40) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel8;
        } else if (windSpeed <= 47) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel9;
        } else if (windSpeed <= 55) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel10;
        } else if (windSpeed <= 63) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel11;
        } else {
            level = TideWeatherEnum.WindLevel.TW_WindLevel12;
        }
        return level;
    }

    /**
     * Turns a speed into its localized name in two steps: getWindSpeed gives the level, and that
     * level's ordinal is the key into the 0-12 table from initSpend. The lookup gives the right
     * name only while the WindLevel constants are declared in order from level 0 to level 12. An
     * ordinal with no key makes map.get return null before the value reaches
     * StringUtils.getString.
     */
    public static String getWindSpeedStr(float windSpeed) {
        TideWeatherEnum.WindLevel level = getWindSpeed(windSpeed);
        // The table is rebuilt on each call and is not kept in a field.
        Map<Integer, Integer> map = initSpend();
        return StringUtils.getString(map.get(level.ordinal()));
    }

    /**
     * The key is the wind level number 0-12 and the value is the R.string id of that level's name;
     * for example, key 7 holds the near-gale name and key 12 the hurricane name.
     */
    private static Map<Integer, Integer> initSpend() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(0, R.string.Weather_Details_WindCalm);
        map.put(1, R.string.Weather_Details_WindLight);
        map.put(2, R.string.Weather_Details_WindBreeze);
        map.put(3, R.string.Weather_Details_WindGentle);

        map.put(4, R.string.Weather_Details_WindModerate);
        map.put(5, R.string.Weather_Details_WindFresh);
        map.put(6, R.string.Weather_Details_WindStrong);
        map.put(7, R.string.Weather_Details_WindNeargale);

        map.put(8, R.string.Weather_Details_WindGale);
        map.put(9, R.string.Weather_Details_WindPowerful);
        map.put(10, R.string.Weather_Details_WindStorm);
        map.put(11, R.string.Weather_Details_WindViolent);

        map.put(12, R.string.Weather_Details_WindHurricane);

        return map;
    }

    /**
     * Collapses the detailed state from getWeatherState into four groups. Sunny and cloudy both
     * become Sunny, and overcast and partly cloudy become Overcast. All rain intensities and
     * showers become Rain, and all snow intensities and snow showers become Snow. A state with no
     * case keeps the Sunny default. Example: precipitation 7, total cloud 90 and no snow give
     * ModerateRain, which becomes Rain.
     */
    public static TideWeatherEnum.WeatherState4 getWeather4(float precipitation, float tcloudcover, float hcloudcover, float snow) {
        TideWeatherEnum.WeatherState weatherState = TideWeatherUtil.getWeatherState(precipitation, tcloudcover, hcloudcover, snow);
        TideWeatherEnum.WeatherState4 state4 = TideWeatherEnum.WeatherState4.TW_WeatherStateSunny;
        switch (weatherState) {
            case TW_WeatherStateSunny:
            case TW_WeatherStateCloudy:
                state4 = TideWeatherEnum.WeatherState4.TW_WeatherStateSunny;
                break;
            case TW_WeatherStateOvercast:
            case TW_WeatherStatePartlyCloudy:
                state4 = TideWeatherEnum.WeatherState4.TW_WeatherStateOvercast;
                break;
            case TW_WeatherStateLightRain:
            case TW_WeatherStateModerateRain:
            case TW_WeatherStateHeavyRain:
            case TW_WeatherStateHardRain:
            case TW_WeatherStateShower:
                state4 = TideWeatherEnum.WeatherState4.TW_WeatherStateRain;
                break;
            case TW_WeatherStateLightSnow:
            case TW_WeatherStateModerateSnow:
            case TW_WeatherStateHeavySnow:
            case TW_WeatherStateHardSnow:
            case TW_WeatherStateSnowShower:
                state4 = TideWeatherEnum.WeatherState4.TW_WeatherStateSnow;
                break;

        }
        return state4;
    }

    /**
     * Snow is tested first, and only as snow > 0, so any positive snow value switches the whole
     * tree to the snow states; the precipitation amount then sets the intensity. In each half, a
     * total cover of 80 or more is checked before high cloud, so hcloudcover matters only when
     * total cover is below 80. A precipitation value of 0.1 or less counts as dry in every branch.
     */
    public static TideWeatherEnum.WeatherState getWeatherState(float precipitation, float tcloudcover, float hcloudcover, float snow) {
        TideWeatherEnum.WeatherState state;
        float totalCloud = tcloudcover;
        float highCloud = hcloudcover;
        // The snow intensity bands, with edges at 0.1, 1, 3 and 6, are narrower than the rain
        // bands below, with edges at 0.1, 5, 15 and 30. Example: snow 1, cloud 90 and
        // precipitation 2 give ModerateSnow, while the same precipitation with snow 0 gives
        // LightRain.
        if (snow > 0) {
            if (totalCloud >= 80) {
                if (precipitation > 0.1 && precipitation <= 1.0) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateLightSnow;
                } else if (precipitation > 1.0 && precipitation <= 3.0) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateModerateSnow;
                } else if (precipitation > 3.0 && precipitation <= 6.0) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateHeavySnow;
                } else if (precipitation > 6.0) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateHardSnow;
                } else {
                    // Heavy cloud with precipitation of 0.1 or less, including negative values, is
                    // reported as Overcast rather than as a snow state.
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateOvercast;
                }
            } else if (totalCloud >= 40 || highCloud >= 60) {
                // Total cover from 40 to 79, or high cloud of 60 or more, gives Cloudy when dry
                // and a snow shower at any wetter amount. Example: cloud 50, high cloud 20 and
                // precipitation 0.05 give Cloudy.
                if (precipitation <= 0.1) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateCloudy;
                } else {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateSnowShower;
                }
            } else {
                // This nested test repeats the 10 and 40 thresholds used in the rain half. With
                // still less cover, a dry reading gives Sunny, and any precipitation above 0.1
                // still gives a snow shower.
                if (totalCloud >= 10 || highCloud >= 40) {
                    if (precipitation <= 0.1) {
                        state = TideWeatherEnum.WeatherState.TW_WeatherStatePartlyCloudy;
                    } else {
                        state = TideWeatherEnum.WeatherState.TW_WeatherStateSnowShower;
                    }
                } else {
                    if (precipitation <= 0.1) {
                        state = TideWeatherEnum.WeatherState.TW_WeatherStateSunny;

                    } else {
                        state = TideWeatherEnum.WeatherState.TW_WeatherStateSnowShower;
                    }
                }
            }
        } else if (totalCloud >= 80) {

            // Each rain band includes its top value, so 15 is ModerateRain and 15.1 is HeavyRain.
            // A value of 0.1 or less falls through to Overcast.
            if (precipitation > 0.1 && precipitation <= 5) {
                state = TideWeatherEnum.WeatherState.TW_WeatherStateLightRain;
            } else if (precipitation > 5 && precipitation <= 15) {
                state = TideWeatherEnum.WeatherState.TW_WeatherStateModerateRain;
            } else if (precipitation > 15 && precipitation <= 30) {
                state = TideWeatherEnum.WeatherState.TW_WeatherStateHeavyRain;
            } else if (precipitation > 30) {
                state = TideWeatherEnum.WeatherState.TW_WeatherStateHardRain;
            } else {
                state = TideWeatherEnum.WeatherState.TW_WeatherStateOvercast;
            }
        } else if (totalCloud >= 40 || highCloud >= 60) {
            // Medium cover gives Shower for any wet amount, even a value as large as 40; rain is
            // graded by amount only under heavy cover.
            if (precipitation <= 0.1) {
                state = TideWeatherEnum.WeatherState.TW_WeatherStateCloudy;
            } else {
                state = TideWeatherEnum.WeatherState.TW_WeatherStateShower;
            }
        } else if (totalCloud >= 10 || highCloud >= 40) {
            if (precipitation <= 0.1) {
                state = TideWeatherEnum.WeatherState.TW_WeatherStatePartlyCloudy;
            } else {
                state = TideWeatherEnum.WeatherState.TW_WeatherStateShower;
            }
        } else {
            if (precipitation <= 0.1) {
                state = TideWeatherEnum.WeatherState.TW_WeatherStateSunny;
            } else {
                state = TideWeatherEnum.WeatherState.TW_WeatherStateShower;
            }
        }
        return state;
    }


    /**
     * Converts a 1-based state number into a WeatherState by position. values is shifted down by
     * one and clamped to 0-13, so 0 or any negative number maps to the first constant, and 15 or
     * more maps to the fourteenth. Example: values 5 gives index 4. Day or night is then worked
     * out from the forecast time and the geohash location, and both results choose the image name.
     */
    public static String getWeatherImgage(int values, long weatherTime, String geohash) {
        int currentValue = values - 1;
        currentValue = currentValue < 0 ? 0 : currentValue;
        currentValue = currentValue >= 14 ? 13 : currentValue;
        // values() returns the constants in declaration order, so this numbering depends on the
        // order in which WeatherState declares them. Index 13 is in range because this class names
        // fourteen distinct WeatherState constants.
        TideWeatherEnum.WeatherState state = TideWeatherEnum.WeatherState.values()[currentValue];
        String imgName = "";
        boolean isDay = false;

        // The timestamp is formatted into a date string and split on "-". The first three fields
        // are parsed as integers and passed in that order to the sun calculation. A field that is
        // not a plain integer makes Integer.parseInt throw NumberFormatException, and fewer than
        // three fields cause an ArrayIndexOutOfBoundsException.
        String[] times = UtilityDateTime.timestampToDate(weatherTime).split("-");
        Geohash geohashObj = new Geohash();
        double[] lantlng = geohashObj.decode(geohash);
        // Element 1 of the decoded geohash goes in as the first argument and element 0 as the
        // second. The time zone comes from Utility.getTimeZoneD().
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(lantlng[1], lantlng[0],
                Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2])
                , Utility.getTimeZoneD());

        // The hour is read from a Calendar in the JVM default time zone and compared directly with
        // the sunrise and sunset hours.
        Date date = new Date(weatherTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        // Only the hour element [0] of sunrise and sunset is compared and minutes are ignored, so
        // the whole sunset hour counts as day. In the normal case, with rise 6 and set 18, hours 6
        // through 18 are day and 19 is night. When rise is not below set, the day window wraps
        // past midnight: with rise 22 and set 10, hours 23 and 3 are day and hour 12 is night.
        // Equal rise and set hours also take the wrap branch, which makes every hour day.
        if (sunMoonTime.getSunRise()[0] < sunMoonTime.getSunSet()[0]) {
            if (hours >= sunMoonTime.getSunRise()[0] && hours <= sunMoonTime.getSunSet()[0]) {
                isDay = true;
            } else {
                isDay = false;
            }
        } else {
            if ((hours >= sunMoonTime.getSunRise()[0]) || (hours <= sunMoonTime.getSunSet()[0])) {
                isDay = true;
            } else {
                isDay = false;
            }
        }
        imgName = getWeatherEnumToImage(state, isDay);
        return imgName;
    }


    /**
     * Applies the same day/night rule as getWeatherImgage, but the caller supplies the SunMoonTime
     * and the hour directly. The state is computed from raw precipitation, cloud and snow instead
     * of being looked up by number. The result is an image name string, not a resource id.
     */
    public static String getWeatherImage(SunMoonTime sunMoonTime, int hours, float precipitation, float tcloudcover, float hcloudcover, float snow) {
        Loger.i(tag, "hours：" + hours);
        Logger.i(tag, "--precipitation：" + precipitation + " tcloudcover:" + tcloudcover + " hcloudcover:" + hcloudcover + " snow:" + snow);
        StringUtils.toInt(hours);
        String imgName = "";
        boolean isDay = false;
        if (sunMoonTime.getSunRise()[0] < sunMoonTime.getSunSet()[0]) {
            if (hours >= sunMoonTime.getSunRise()[0] && hours <= sunMoonTime.getSunSet()[0]) {
                isDay = true;
            } else {
                isDay = false;
            }
        } else {
            if ((hours >= sunMoonTime.getSunRise()[0]) || (hours <= sunMoonTime.getSunSet()[0])) {
                isDay = true;
            } else {
                isDay = false;
            }
        }
        TideWeatherEnum.WeatherState state = TideWeatherUtil.getWeatherState(precipitation, tcloudcover, hcloudcover, snow);
        imgName = getWeatherEnumToImage(state, isDay);
        return imgName;
    }

    /**
     * Counterpart of getWeatherImage that returns a drawable resource id for a full-screen
     * background. It shares the hour test and the state derivation, then hands both results to the
     * private overload of the same name.
     */
    public static int getWeatherBg(SunMoonTime sunMoonTime, int hours, float precipitation, float tcloudcover, float hcloudcover, float snow) {
        Loger.i(tag, "hours：" + hours);
        boolean isDay = false;
        if (sunMoonTime.getSunRise()[0] < sunMoonTime.getSunSet()[0]) {
            if (hours >= sunMoonTime.getSunRise()[0] && hours <= sunMoonTime.getSunSet()[0]) {
                isDay = true;
            } else {
                isDay = false;
            }
        } else {
            if ((hours >= sunMoonTime.getSunRise()[0]) || (hours <= sunMoonTime.getSunSet()[0])) {
                isDay = true;
            } else {
                isDay = false;
            }
        }
        TideWeatherEnum.WeatherState state = TideWeatherUtil.getWeatherState(precipitation, tcloudcover, hcloudcover, snow);
        Logger.i(tag, "precipitation：" + precipitation + " tcloudcover:" + tcloudcover + " hcloudcover:" + hcloudcover + " snow:" + snow);
        Logger.i(tag, "----state:" + state.name());
        int img = getWeatherBg(state, isDay);
        return img;
    }

    /**
     * The sunshine or moonshine drawable is set first, according to isDay, so a state with no case
     * still gets a background; the switch then overrides it. Overcast ignores isDay and always
     * uses one drawable. All rain intensities and showers share one day drawable and one night
     * drawable, and the snow states do the same.
     */
    private static int getWeatherBg(TideWeatherEnum.WeatherState state, boolean isDay) {
        int image = R.drawable.weather_bg_moonshine;
        if (isDay) {
            image = R.drawable.weather_bg_sunshine;
        } else {
            image = R.drawable.weather_bg_moonshine;
        }
        switch (state) {
            case TW_WeatherStateSunny:
                if (isDay) {
                    image = R.drawable.weather_bg_sunshine;
                } else {
                    image = R.drawable.weather_bg_moonshine;
                }
                break;
            case TW_WeatherStateCloudy:
                if (isDay) {
                    image = R.drawable.weather_bg_cloudy_day;
                } else {
                    image = R.drawable.weather_bg_cloudy_night;
                }
                break;
            case TW_WeatherStateOvercast:
                image = R.drawable.weather_bg_cloudy_days;
                break;
            case TW_WeatherStatePartlyCloudy:
                if (isDay) {
                    image = R.drawable.weather_bg_cloudy_mini_day;
                } else {
                    image = R.drawable.weather_bg_cloudy_mini_night;
                }
                break;
            case TW_WeatherStateLightRain:
            case TW_WeatherStateModerateRain:
            case TW_WeatherStateHeavyRain:
            case TW_WeatherStateHardRain:
            case TW_WeatherStateShower:
                if (isDay) {
                    image = R.drawable.weather_bg_day_rain;
                } else {
                    image = R.drawable.weather_bg_night_rain;
                }
                break;
            case TW_WeatherStateLightSnow:
            case TW_WeatherStateModerateSnow:
            case TW_WeatherStateHeavySnow:
            case TW_WeatherStateHardSnow:
            case TW_WeatherStateSnowShower:
                if (isDay) {
                    image = R.drawable.weather_bg_day_snow;
                } else {
                    image = R.drawable.weather_bg_night_snow;
                }
                break;

        }
        return image;
    }

    /**
     * Follows the same structure as the private getWeatherBg but returns a base image name and
     * separates the states more finely. Each rain and snow intensity has its own name with no day
     * or night variant, while sunny, cloudy, partly cloudy and the two shower states depend on
     * isDay. Any state without a case keeps "sunshine" or "moonshine" from the opening assignment.
     */
    private static String getWeatherEnumToImage(TideWeatherEnum.WeatherState state, boolean isDay) {
        String image = "moonshine";
        if (isDay) {
            image = "sunshine";
        } else {
            image = "moonshine";
        }
        switch (state) {
            case TW_WeatherStateSunny:
                if (isDay) {
                    image = "sunshine";
                } else {
                    image = "moonshine";
                }
                break;
            case TW_WeatherStateCloudy:
                if (isDay) {
                    image = "cloudy_day";
                } else {
                    image = "cloudy_night";
                }
                break;
            case TW_WeatherStateOvercast:
                image = "cloudy_days";
                break;
            case TW_WeatherStatePartlyCloudy:
                if (isDay) {
                    image = "cloudy_mini_day";
                } else {
                    image = "cloudy_mini_night";
                }
                break;
            case TW_WeatherStateLightRain:
                image = "rainmini";
                break;
            case TW_WeatherStateModerateRain:
                image = "rainm";
                break;
            case TW_WeatherStateHeavyRain:
                image = "rainh";
                break;
            case TW_WeatherStateHardRain:
                image = "cloudburst";
                break;
            case TW_WeatherStateShower:
                if (isDay) {
                    image = "cloudy_day_rainm";
                } else {
                    image = "cloudy_night_rainm";
                }
                break;
            case TW_WeatherStateLightSnow:
                image = "snowmini";
                break;
            case TW_WeatherStateModerateSnow:
                image = "snowm";
                break;
            case TW_WeatherStateHeavySnow:
                image = "snowh";
                break;
            case TW_WeatherStateHardSnow:
                image = "blizzard";
                break;
            case TW_WeatherStateSnowShower:
                if (isDay) {
                    image = "cloudy_day_snowm";
                } else {
                    image = "cloudy_night_snow";
                }
                break;

        }
        return image;
    }


    /**
     * Passes the inputs through getWeatherState and returns the localized name of the resulting
     * state. Hard rain is labelled as a rainstorm and hard snow as a snowstorm. A state with no
     * case falls back to the sunny label.
     */
    public static String getWeatherName(float precipitation, float tcloudcover, float hcloudcover, float snow) {
        TideWeatherEnum.WeatherState state = TideWeatherUtil.getWeatherState(precipitation, tcloudcover, hcloudcover, snow);
        int strID = R.string.Home_General_Sunny;
        switch (state) {
            case TW_WeatherStateSunny:
                strID = R.string.Home_General_Sunny;
                break;
            case TW_WeatherStateCloudy:
                strID = R.string.Home_General_Cloudy;
                break;
            case TW_WeatherStateOvercast:
                strID = R.string.Home_General_Overcast;
                break;
            case TW_WeatherStatePartlyCloudy:
                strID = R.string.Home_General_PartlyCloudy;
                break;
            case TW_WeatherStateLightRain:
                strID = R.string.Home_General_LightRain;

                break;
            case TW_WeatherStateModerateRain:
                strID = R.string.Home_General_ModerateRain;
                break;
            case TW_WeatherStateHeavyRain:
                strID = R.string.Home_General_HeavyRain;
                break;
            case TW_WeatherStateHardRain:
                strID = R.string.Home_General_Rainstorm;
                break;
            case TW_WeatherStateShower:
                strID = R.string.Home_General_Shower;
                break;
            case TW_WeatherStateLightSnow:
                strID = R.string.Home_General_LightSnow;
                break;
            case TW_WeatherStateModerateSnow:
                strID = R.string.Home_General_ModerateSnow;
                break;
            case TW_WeatherStateHeavySnow:
                strID = R.string.Home_General_HeavySnow;
                break;
            case TW_WeatherStateHardSnow:
                strID = R.string.Home_General_Snowstorm;
                break;
            case TW_WeatherStateSnowShower:
                strID = R.string.Home_General_SnowShower;
                break;

        }
        return StringUtils.getString(strID);
    }
}
