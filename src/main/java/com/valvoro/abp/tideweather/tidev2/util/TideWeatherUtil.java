/*
 * Turns raw forecast figures (tide dates, temperature, wave height, UV index, wind bearing and
 * speed, precipitation with cloud and snow, and AQI) into levels, enum values, localized text,
 * image names and drawable ids. Weather data goes through getWeatherState for hourly data, which
 * doubles precipitation, or getWeatherStateDaily, and getWeather4, getWeatherName and the image
 * and background methods map the resulting state onward. Hourly images and backgrounds also choose
 * day or night by comparing an hour with the sunrise and sunset hours from SunMoonTime. Several
 * text methods come in pairs, where the form without a Context passes Global.CONTEXT to the other.
 * English wind text comes from getDirectionEN whenever LanguageUtil reports an English setting.
 * All methods are static and share no state beyond the log tag.
 */
package com.valvoro.abp.tideweather.tidev2.util;

import android.content.Context;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ChineseCalendarGB;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.util.TideWeatherEnum;
import com.valvoro.util.Global;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TideWeatherUtil {

    /**
     * Log tag passed to Loger.i by getUVlevel, getWeatherImage and getWeatherBg(SunMoonTime, ...);
     * it is a non-final static, so reassigning it changes the tag of every later log line.
     */
    static String tag = "TideWeatherUtil";

    /**
     * @param yyyMMdd
     * @return 1:大潮 2：中潮 3：小潮
     */
    public static int getTidalLevel(String yyyMMdd) {
        int level;
        // The tide name from ChineseCalendarGB is matched by exact string equality against the
        // spring and middle names that StringUtils returns. Any other text, including the neap
        // name, falls through to 3. tideName is the receiver of equals, so a null name would throw
        // NullPointerException.
        String tideName = ChineseCalendarGB.getInstance().getTideName(yyyMMdd);
        if (tideName.equals(StringUtils.getString(R.string.Weather_MonthTide_Spring))) {
            level = 1;
        } else if (tideName.equals(StringUtils.getString(R.string.Weather_MonthTide_Middle))) {
            level = 2;
        } else {
            level = 3;
        }
        return level;
    }


    /**
     * Reverse of getTidalLevel: 1, 2 and 3 give the spring, middle and neap names. Any other
     * level, such as 0 or 4, keeps the spring name loaded before the switch.
     */
    public static String getTidalLevelStr(int level){
        String name = StringUtils.getString(R.string.Weather_MonthTide_Spring);
        switch (level){
            case 1:
                name=StringUtils.getString(R.string.Weather_MonthTide_Spring);
                break;
            case 2:
                name=StringUtils.getString(R.string.Weather_MonthTide_Middle);
                break;
            case 3:
                name=StringUtils.getString(R.string.Weather_MonthTide_Neap);
                break;
        }
        return name ;
    }


    //TODO ===========================tideweather and tide feature==================
    public static TideWeatherEnum.TemperatureLevel getTemperatureLevel(float temperature) {
        // Bands in degrees, each closed at its top: up to -10, then (-10,0], (0,10], (10,27],
        // (27,35], (35,37], and the final else above 37. For example 27 gives Warm and 27.5 gives
        // Muggy. The lower-bound halves of the tests always hold once earlier branches fail, so
        // NaN, which fails every comparison, is the only other input that lands in Scorch.
        TideWeatherEnum.TemperatureLevel level;
        if (temperature <= -10) {
            level = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelSevereCold;
        } else if (-10 < temperature && temperature <= 0) {
            level = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelCold;
        } else if (0 < temperature && temperature <= 10) {
            level = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelCool;
        } else if (10 < temperature && temperature <= 27) {
            level = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelWarm;
        } else if (27 < temperature && temperature <= 35) {
            level = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelMuggy;
        } else if (35 < temperature && temperature <= 37) {
            level = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelHot;
        } else {
            level = TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelScorch;
        }
        return level;
    }

    /**
     * Each branch tests only an upper bound, because earlier branches have already taken the
     * smaller heights. Bands: up to -0.5 is None, up to 0 is Calm, then the cuts are below 0.1,
     * 0.5, 1.25, 2.5, 4, 6, 9 and 14, and Phenomenal from 14 up. A boundary value goes to the
     * higher band, so 1.25 is Moderate, not Slight. NaN also reaches Phenomenal.
     */
    public static TideWeatherEnum.WaveLevel getWaveLevel(double waveHeight) {
        TideWeatherEnum.WaveLevel level;

        if (waveHeight <= -0.5) {
            level = TideWeatherEnum.WaveLevel.TW_WaveLevelNone;
        } else if (waveHeight <= 0) {
            level = TideWeatherEnum.WaveLevel.TW_WaveLevelCalm;
        } else if (waveHeight < 0.1) {
            level = TideWeatherEnum.WaveLevel.TW_WaveLevelLight;
        } else if (waveHeight < 0.5) {
            level = TideWeatherEnum.WaveLevel.TW_WaveLevelSmooth;
        } else if (waveHeight < 1.25) {
            level = TideWeatherEnum.WaveLevel.TW_WaveLevelSlight;
        } else if (waveHeight < 2.5) {
            level = TideWeatherEnum.WaveLevel.TW_WaveLevelModerate;
        } else if (waveHeight < 4) {
            level = TideWeatherEnum.WaveLevel.TW_WaveLevelTough;
        } else if (waveHeight < 6) {
            level = TideWeatherEnum.WaveLevel.TW_WaveLevelVeryTough;
        } else if (waveHeight < 9) {
            level = TideWeatherEnum.WaveLevel.TW_WaveLevelHigh;
        } else if (waveHeight < 14) {
            level = TideWeatherEnum.WaveLevel.TW_WaveLevelVeryHigh;
        } else {
            level = TideWeatherEnum.WaveLevel.TW_WaveLevelPhenomenal;
        }
        return level;
    }

    /**
     * uv<=2: 1
     * uv=2-4: 2
     * uv=4-6: 3
     * uv=6-9: 4
     * uv>9: 5
     *
     * @param uv
     * @return 等级
     */
    public static int getUVlevel(float uv) {
        // Starts at 5 so that a value passing none of the tests still gets the top level; only NaN
        // does that, since the bands below cover every other float.
        int ret = 5;
        Loger.i(tag, "----uv-" + uv);
        // Bands are closed at the top: 4 gives 2 while 4.01 gives 3, and any negative value gives
        // 1.
        if (uv <= 2) {
            ret = 1;
        } else if (2 < uv && uv <= 4) {
            ret = 2;
        } else if (4 < uv && uv <= 6) {
            ret = 3;
        } else if (6 < uv && uv <= 9) {
            ret = 4;
        } else if (9 < uv) {
            ret = 5;
        }
        Loger.i(tag, "----ret-" + ret);
        return ret;
    }


    /**
     * Resolves the text through the application-wide Global.CONTEXT; callers holding a particular
     * Context use the two-argument form instead.
     */
    public static String getWaveStr(double waveHeight) {
        return getWaveStr(Global.CONTEXT, waveHeight);
    }

    /** As getWaveStr(double), in the context's language. */
    public static String getWaveStr(Context context, double waveHeight) {
        int id = R.string.Weather_Tide_WaveCalm;
        // Same cut points as getWaveLevel above 0, but there is no None band here: any height at
        // or below 0, such as -1, reads as calm. For example 3.2 falls below 4 and gives the tough
        // text.
        if (waveHeight <= 0) {
            id = R.string.Weather_Tide_WaveCalm;
        } else if (waveHeight < 0.1) {
            id = R.string.Weather_Tide_WaveLight;
        } else if (waveHeight < 0.5) {
            id = R.string.Weather_Tide_WaveSmooth;
        } else if (waveHeight < 1.25) {
            id = R.string.Weather_Tide_WaveSlight;
        } else if (waveHeight < 2.5) {
            id = R.string.Weather_Tide_WaveModerate;
        } else if (waveHeight < 4) {
            id = R.string.Weather_Tide_WaveTough;
        } else if (waveHeight < 6) {
            id = R.string.Weather_Tide_WaveVeryTough;
        } else if (waveHeight < 9) {
            id = R.string.Weather_Tide_WaveHigh;
        } else if (waveHeight < 14) {
            id = R.string.Weather_Tide_VeryHigh;
        } else {
            id = R.string.Weather_Tide_Phenomenal;
        }
        return context.getString(id);
    }


    //TODO ===========================wind=============================
    public static TideWeatherEnum.WindDirection getWindDirection(double value) {
        // Eight 45-degree sectors centred on the compass points, each closed at its lower edge:
        // 67.5 is E while 67.4 is NE. North wraps around 0, taking 337.5 and up as well as
        // anything below 22.5. Bearings are not normalised, so -30 and 400 both read as N, while
        // 200 is S. The initial E is what NaN returns, since it fails every test.
        TideWeatherEnum.WindDirection direction = TideWeatherEnum.WindDirection.TW_Direction_E;
        if (value >= 67.5 && value < 112.5) {
            direction = TideWeatherEnum.WindDirection.TW_Direction_E;
        } else if (value >= 112.5 && value < 157.5) {
            direction = TideWeatherEnum.WindDirection.TW_Direction_SE;
        } else if (value >= 157.5 && value < 202.5) {
            direction = TideWeatherEnum.WindDirection.TW_Direction_S;
        } else if (value >= 202.5 && value < 247.5) {
            direction = TideWeatherEnum.WindDirection.TW_Direction_SW;
        } else if (value >= 247.5 && value < 292.5) {
            direction = TideWeatherEnum.WindDirection.TW_Direction_W;
        } else if (value >= 292.5 && value < 337.5) {
            direction = TideWeatherEnum.WindDirection.TW_Direction_NW;
        } else if (value >= 337.5 || value < 22.5) {
            direction = TideWeatherEnum.WindDirection.TW_Direction_N;
        } else if (value >= 22.5 && value < 67.5) {
            direction = TideWeatherEnum.WindDirection.TW_Direction_NE;
        }
        return direction;
    }

   /**
    * Passes Global.CONTEXT to the Context form below.
    */
   public static String getWindDirectionStr(double value) {
        return getWindDirectionStr(Global.CONTEXT, value);
    }

    /** As getWindDirectionStr(double), in the context's language. */
    public static String getWindDirectionStr(Context context, double value) {

        // With an English setting the abbreviation from getDirectionEN is returned and the
        // context's resources are not read at all.
        if (LanguageUtil.getInstance().isEnSetting()) {
            return getDirectionEN(value);
        }


        // Same sectors as getWindDirection; the starting E resource id is only kept for a NaN
        // bearing.
        int id = R.string.Weather_Details_E;
        if (value >= 67.5 && value < 112.5) {
            id = R.string.Weather_Details_E;
        } else if (value >= 112.5 && value < 157.5) {
            id = R.string.Weather_Details_SE;
        } else if (value >= 157.5 && value < 202.5) {
            id = R.string.Weather_Details_S;
        } else if (value >= 202.5 && value < 247.5) {
            id = R.string.Weather_Details_SW;
        } else if (value >= 247.5 && value < 292.5) {
            id = R.string.Weather_Details_W;
        } else if (value >= 292.5 && value < 337.5) {
            id = R.string.Weather_Details_NW;
        } else if (value >= 337.5 || value < 22.5) {
            id = R.string.Weather_Details_N;
        } else if (value >= 22.5 && value < 67.5) {
            id = R.string.Weather_Details_NE;
        }
        return context.getString(id);
    }

    public static String getWindDirectionStr2(double value) {
        return getWindDirectionStr2(Global.CONTEXT, value);
    }

    /** As getWindDirectionStr2(double), in the context's language. */
    public static String getWindDirectionStr2(Context context, double value) {
        if (LanguageUtil.getInstance().isEnSetting()) {
            // English output is the abbreviation plus one trailing space, so 100 degrees gives "E
            // "; other languages get the full wind name from resources with no added space.
            return getDirectionEN(value)+" ";
        }

        // Sectors match getWindDirection; only the string resources differ, naming the wind rather
        // than the direction.
        int id = R.string.Weather_Details_EastWind;
        if (value >= 67.5 && value < 112.5) {
            id = R.string.Weather_Details_EastWind;
        } else if (value >= 112.5 && value < 157.5) {
            id = R.string.Weather_Details_SoutheastWind;
        } else if (value >= 157.5 && value < 202.5) {
            id = R.string.Weather_Details_SouthWind;
        } else if (value >= 202.5 && value < 247.5) {
            id = R.string.Weather_Details_SouthwestWind;
        } else if (value >= 247.5 && value < 292.5) {
            id = R.string.Weather_Details_WestWind;
        } else if (value >= 292.5 && value < 337.5) {
            id = R.string.Weather_Details_NorthwestWind;
        } else if (value >= 337.5 || value < 22.5) {
            id = R.string.Weather_Details_NorthWind;
        } else if (value >= 22.5 && value < 67.5) {
            id = R.string.Weather_Details_NortheastWind;
        }
        return context.getString(id);
    }

    /**
     * Thirteen levels from cut points 1, 3, 6, 10, 16, 21, 27, 33, 40, 47, 55 and 63. The cuts at
     * 1 and 10 are strict and the rest inclusive: 1 is level 1, 6 is level 2, 9.9 is level 3 and
     * 10 is level 4. Negative speeds give level 0; above 63, and NaN, give level 12.
     */
    public static TideWeatherEnum.WindLevel getWindSpeed(float value) {
        TideWeatherEnum.WindLevel level = TideWeatherEnum.WindLevel.TW_WindLevel0;
        if (value < 1) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel0;
        } else if (value <= 3) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel1;
        } else if (value <= 6) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel2;
        } else if (value < 10) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel3;
        } else if (value <= 16) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel4;
        } else if (value <= 21) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel5;
        } else if (value <= 27) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel6;
        } else if (value <= 33) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel7;
        } else if (value <= 40) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel8;
        } else if (value <= 47) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel9;
        } else if (value <= 55) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel10;
        } else if (value <= 63) {
            level = TideWeatherEnum.WindLevel.TW_WindLevel11;
        } else {
            level = TideWeatherEnum.WindLevel.TW_WindLevel12;
        }
        return level;
    }

    public static String getWindSpeedStr(float value) {
        // The name is found by the enum's ordinal, so this relies on the WindLevel ordinals lining
        // up with keys 0..12 of initSpend. For example 8 gives TW_WindLevel3, whose key should be
        // 3, the gentle text.
        TideWeatherEnum.WindLevel level = getWindSpeed(value);
        Map<Integer, Integer> map = initSpend();
        int id = map.get(level.ordinal());
        return StringUtils.getString(id);
    }

    public static String getWindSpeedStr(int level) {
        Map<Integer, Integer> map = initSpend();
        // level must be 0..12: for any other key map.get returns null, and unboxing that null into
        // int throws NullPointerException.
        int id = map.get(level);
        return StringUtils.getString(id);
    }

    /**
     * The name of a wind level (0..12) in the context's language.
     */
    public static String getWindSpeedStr2(Context context, int level) {
        // Same lookup and 0..12 precondition as getWindSpeedStr(int), but resolved through the
        // given Context rather than StringUtils.
        return context.getString(initSpend().get(level));
    }

    /**
     * Builds a fresh map on every call, with nothing cached, so each wind-name lookup allocates 13
     * entries. Keys 0..12 run from calm to hurricane.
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


    //天气信息
    public static TideWeatherEnum.WeatherState4 getWeather4(float DRR0, float TCC, float HCC, float SNOW) {


        // Collapses the detailed state into four groups. Sunny, cloudy and partly cloudy all count
        // as sunny; overcast stays apart; every rain kind and every snow kind, showers included,
        // becomes rain or snow. A state the switch does not name keeps the Sunny default.
        TideWeatherEnum.WeatherState state = getWeatherState(DRR0, TCC, HCC, SNOW);
        TideWeatherEnum.WeatherState4 state4 = TideWeatherEnum.WeatherState4.TW_WeatherStateSunny;

        switch (state) {
            case TW_WeatherStateSunny:
            case TW_WeatherStateCloudy:
            case TW_WeatherStatePartlyCloudy:
                state4 = TideWeatherEnum.WeatherState4.TW_WeatherStateSunny;
                break;
                case TW_WeatherStateOvercast:
                state4=TideWeatherEnum.WeatherState4.TW_WeatherStateOvercast;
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


    public static TideWeatherEnum.WeatherState getWeatherState(float precipitation, float tcloudcover, float hcloudcover, float snow) {
        TideWeatherEnum.WeatherState state = TideWeatherEnum.WeatherState.TW_WeatherStateSunny;
        // Precipitation is doubled before any threshold test, so every cut point below applies to
        // twice the input. For example 0.8 becomes 1.6, which with snow gives moderate snow.
        precipitation *= 2;
        // Any snow above 0 selects the snow scale. Heavy cloud (total 80 or more) or doubled
        // precipitation above 1 picks an intensity. Otherwise cloud cover picks the sky, and any
        // precipitation other than exactly 0 turns it into a snow shower.
        if (snow > 0) {
            if (tcloudcover >= 80 || precipitation > 1) {
                // The Overcast else is only reached through the cloud test, when total cloud is at
                // least 80 and doubled precipitation is at or below 0.
                if (0 < precipitation && precipitation <= 1) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateLightSnow;
                } else if (1 < precipitation && precipitation <= 3) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateModerateSnow;
                } else if (3 < precipitation && precipitation <= 6) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateHeavySnow;
                } else if (6 < precipitation) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateHardSnow;
                } else {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateOvercast;
                }
            } else if (tcloudcover >= 40 || hcloudcover >= 60) {
                // Cloud tiers shared by both branches: total cloud at least 40 or high cloud at
                // least 60 is cloudy, total at least 10 or high at least 40 is partly cloudy, and
                // anything less is sunny.
                state = precipitation == 0 ? TideWeatherEnum.WeatherState.TW_WeatherStateCloudy : TideWeatherEnum.WeatherState.TW_WeatherStateSnowShower;

            } else if (tcloudcover >= 10 || hcloudcover >= 40) {
                state = precipitation == 0 ? TideWeatherEnum.WeatherState.TW_WeatherStatePartlyCloudy : TideWeatherEnum.WeatherState.TW_WeatherStateSnowShower;
            } else {
                state = precipitation == 0 ? TideWeatherEnum.WeatherState.TW_WeatherStateSunny : TideWeatherEnum.WeatherState.TW_WeatherStateSnowShower;
            }

        } else {
            // Without snow, an intensity is chosen when total cloud is at least 80 or doubled
            // precipitation exceeds 5. So an input of 3, doubled to 6, is moderate rain even under
            // a clear sky. Under heavy cloud, doubled values below 0.1 give Overcast.
            if (tcloudcover >= 80 || precipitation > 5) {
                if (precipitation >= 0.1 && precipitation <= 5) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateLightRain;
                } else if (5 < precipitation && precipitation <= 15) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateModerateRain;
                } else if (15 < precipitation && precipitation <= 30) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateHeavyRain;
                } else if (30 < precipitation) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateHardRain;
                } else {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateOvercast;
                }
            } else if (tcloudcover >= 40 || hcloudcover >= 60) {
                // Below the heavy-cloud mark the rain scale uses a 0.1 floor rather than the
                // exact-zero test of the snow branch. A doubled value of 0.05 therefore stays
                // cloudy here, while with snow it would give a snow shower.
                state = precipitation < 0.1 ? TideWeatherEnum.WeatherState.TW_WeatherStateCloudy : TideWeatherEnum.WeatherState.TW_WeatherStateShower;
            } else if (tcloudcover >= 10 || hcloudcover >= 40) {
                state = precipitation < 0.1 ? TideWeatherEnum.WeatherState.TW_WeatherStatePartlyCloudy : TideWeatherEnum.WeatherState.TW_WeatherStateShower;
            } else {
                state = precipitation < 0.1 ? TideWeatherEnum.WeatherState.TW_WeatherStateSunny : TideWeatherEnum.WeatherState.TW_WeatherStateShower;
            }
        }
        return state;
    }


    //TODO 日预报数据处理
    public static TideWeatherEnum.WeatherState getWeatherStateDaily(float precipitation, float tcloudcover, float hcloudcover, float snow) {
        // Same decision tree as getWeatherState, but without doubling and with wider cut points:
        // snow at 2.5, 5 and 10, rain at 10, 25 and 50, and the heavy-cloud bypass at 2.5 for snow
        // and 10 for rain. For example 12 with no snow is moderate rain here, while
        // getWeatherState doubles the same 12 to 24, which is heavy rain.
        TideWeatherEnum.WeatherState state = TideWeatherEnum.WeatherState.TW_WeatherStateSunny;

        if (snow > 0) {
            if (tcloudcover >= 80 || precipitation > 2.5) {
                if (0 < precipitation && precipitation <= 2.5) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateLightSnow;
                } else if (2.5 < precipitation && precipitation <= 5) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateModerateSnow;
                } else if (5 < precipitation && precipitation <= 10) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateHeavySnow;
                } else if (10 < precipitation) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateHardSnow;
                } else {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateOvercast;
                }
            } else if (tcloudcover >= 40 || hcloudcover >= 60) {
                state = precipitation == 0 ? TideWeatherEnum.WeatherState.TW_WeatherStateCloudy : TideWeatherEnum.WeatherState.TW_WeatherStateSnowShower;

            } else if (tcloudcover >= 10 || hcloudcover >= 40) {
                state = precipitation == 0 ? TideWeatherEnum.WeatherState.TW_WeatherStatePartlyCloudy : TideWeatherEnum.WeatherState.TW_WeatherStateSnowShower;
            } else {
                state = precipitation == 0 ? TideWeatherEnum.WeatherState.TW_WeatherStateSunny : TideWeatherEnum.WeatherState.TW_WeatherStateSnowShower;
            }

        } else {
            if (tcloudcover >= 80 || precipitation > 10) {
                if (precipitation >= 0.1 && precipitation <= 10) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateLightRain;
                } else if (10 < precipitation && precipitation <= 25) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateModerateRain;
                } else if (25 < precipitation && precipitation <= 50) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateHeavyRain;
                } else if (50 < precipitation) {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateHardRain;
                } else {
                    state = TideWeatherEnum.WeatherState.TW_WeatherStateOvercast;
                }
            } else if (tcloudcover >= 40 || hcloudcover >= 60) {
                state = precipitation < 0.1 ? TideWeatherEnum.WeatherState.TW_WeatherStateCloudy : TideWeatherEnum.WeatherState.TW_WeatherStateShower;
            } else if (tcloudcover >= 10 || hcloudcover >= 40) {
                state = precipitation < 0.1 ? TideWeatherEnum.WeatherState.TW_WeatherStatePartlyCloudy : TideWeatherEnum.WeatherState.TW_WeatherStateShower;
            } else {
                state = precipitation < 0.1 ? TideWeatherEnum.WeatherState.TW_WeatherStateSunny : TideWeatherEnum.WeatherState.TW_WeatherStateShower;
            }
        }
        return state;
    }


    public static String getWeatherImgage(int code, long timestamp, String geohash) {

        // codes start at 1; clamp the index into the WeatherState range
        int index = code - 1;
        if (index < 0) {
            index = 0;
        }

        if (index >= 14) {
            index = 13;
        }

        // After the clamp, a code of 0 or below maps to the first constant and 15 or above to the
        // one at index 13, so the enum must hold at least 14 constants.
        TideWeatherEnum.WeatherState state = TideWeatherEnum.WeatherState.values()[index];

        // The formatted date is split on '-' and parts 0, 1 and 2 are parsed as integers for
        // getSunMoonTime. A result with fewer than two separators throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] split = UtilityDateTime.timestampToDate(timestamp).split("-");

        Geohash geohash1 = new Geohash();
        double[] decode = geohash1.decode(geohash);
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(decode[1], decode[0], Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), Utility.getTimeZoneD());

        Date date = new Date(timestamp);
        // Calendar.getInstance() uses the JVM's default time zone, while the sun times are
        // computed with Utility.getTimeZoneD(); only the whole hour is kept for the comparison.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        boolean isDay = true;
        // Compares whole hours only, inclusive at both ends: with sunrise hour 6 and sunset hour
        // 18, hours 6 through 18 count as day, so 18:50 is still day. When the sunrise hour is not
        // below the sunset hour the window wraps past midnight: sunrise 22 and sunset 10 make
        // hours 22, 23 and 0 to 10 day. Equal hours make every hour day.
        if (sunMoonTime.getSunRise()[0] < sunMoonTime.getSunSet()[0]) {
            if (hour >= sunMoonTime.getSunRise()[0] && hour <= sunMoonTime.getSunSet()[0]) {
                isDay = true;
            } else {
                isDay = false;
            }
        } else {
            if (hour >= sunMoonTime.getSunRise()[0] || hour <= sunMoonTime.getSunSet()[0]) {
                isDay = true;
            } else {
                isDay = false;
            }
        }

        return getWeatherEnumToImage(state, isDay);
    }

    public static String getWeatherImage(SunMoonTime sunMoonTime, int hours, float DRR0, float TCC, float HCC, float snow) {

        int hour = StringUtils.toInt(hours);
        boolean isDay = true;
        // Same whole-hour, inclusive day test as getWeatherImgage, applied to the caller's hour
        // rather than to one derived from a timestamp.
        if (sunMoonTime.getSunRise()[0] < sunMoonTime.getSunSet()[0]) {
            if (hour >= sunMoonTime.getSunRise()[0] && hour <= sunMoonTime.getSunSet()[0]) {
                isDay = true;
            } else {
                isDay = false;
            }
        } else {
            if (hour >= sunMoonTime.getSunRise()[0] || hour <= sunMoonTime.getSunSet()[0]) {
                isDay = true;
            } else {
                isDay = false;
            }
        }
        Loger.i(tag, "hours：" + hours + "  isDay+" + isDay + " tcloudcover=" + TCC + " hcloudcover=" + HCC);
        // Uses the hourly classifier, so DRR0 is doubled before the rain and snow thresholds.
        TideWeatherEnum.WeatherState state = getWeatherState(DRR0, TCC, HCC, snow);
        return getWeatherEnumToImage(state, isDay);
    }

    /**
     * Daily images use the daily classifier and always the day variant, since isDay is fixed to
     * true.
     */
    public static String getWeatherImageDaily(float DRR0, float TCC, float HCC, float snow) {
        TideWeatherEnum.WeatherState state = getWeatherStateDaily(DRR0, TCC, HCC, snow);
        return getWeatherEnumToImage(state, true);
    }

    /**
     * Returns an image base name, not a resource id. Only sunny, cloudy, partly cloudy, shower and
     * snow shower have day and night variants; overcast and every rain and snow intensity share
     * one name. The initial value covers a state the switch does not list.
     */
    private static String getWeatherEnumToImage(TideWeatherEnum.WeatherState state, boolean isDay) {

        String weatherBg = isDay ? "sunshine" : "moonshine";
        switch (state) {
            case TW_WeatherStateSunny:
                weatherBg = isDay ? "sunshine" : "moonshine";
                break;
            case TW_WeatherStateCloudy:
                weatherBg = isDay ? "cloudy_day" : "cloudy_night";
                break;
            case TW_WeatherStatePartlyCloudy:
                weatherBg = isDay ? "cloudy_mini_day" : "cloudy_mini_night";
                break;
            case TW_WeatherStateOvercast:
                weatherBg = "cloudy_days";
                break;
            case TW_WeatherStateLightRain:
                weatherBg = "rainmini";
                break;
            case TW_WeatherStateModerateRain:
                weatherBg = "rainm";
                break;
            case TW_WeatherStateHeavyRain:
                weatherBg = "rainh";
                break;
            case TW_WeatherStateHardRain:
                weatherBg = "cloudburst";
                break;
            case TW_WeatherStateShower:
                weatherBg = isDay ? "cloudy_day_rainm" : "cloudy_night_rainm";
                break;
            case TW_WeatherStateLightSnow:
                weatherBg = "snowmini";
                break;
            case TW_WeatherStateModerateSnow:
                weatherBg = "snowm";
                break;
            case TW_WeatherStateHeavySnow:
                weatherBg = "snowh";
                break;
            case TW_WeatherStateHardSnow:
                weatherBg = "blizzard";
                break;
            case TW_WeatherStateSnowShower:
                weatherBg = isDay ? "cloudy_day_snowm" : "cloudy_night_snow";
                break;

        }

        return weatherBg;
    }


    public static String getWeatherName(float DRR0, float TCC, float HCC, float snow) {
        return getWeatherName(Global.CONTEXT, DRR0, TCC, HCC, snow);
    }

    /** As getWeatherName(float, float, float, float), in the context's language. */
    public static String getWeatherName(Context context, float DRR0, float TCC, float HCC, float snow) {

        // Names come from the hourly classifier, so the precipitation passed here is doubled
        // before the thresholds. The rainstorm and snowstorm texts stand for the hard rain and
        // hard snow states.
        TideWeatherEnum.WeatherState state = getWeatherState(DRR0, TCC, HCC, snow);

        int weatherId = R.string.Home_General_Sunny;

        switch (state) {
            case TW_WeatherStateSunny:
                weatherId = R.string.Home_General_Sunny;
                break;
            case TW_WeatherStateCloudy:
                weatherId = R.string.Home_General_Cloudy;
                break;
            case TW_WeatherStatePartlyCloudy:
                weatherId = R.string.Home_General_PartlyCloudy;
                break;
            case TW_WeatherStateOvercast:
                weatherId = R.string.Home_General_Overcast;
                break;
            case TW_WeatherStateLightRain:
                weatherId = R.string.Home_General_LightRain;
                break;
            case TW_WeatherStateModerateRain:
                weatherId = R.string.Home_General_ModerateRain;
                break;
            case TW_WeatherStateHeavyRain:
                weatherId = R.string.Home_General_HeavyRain;
                break;
            case TW_WeatherStateHardRain:
                weatherId = R.string.Home_General_Rainstorm;
                break;
            case TW_WeatherStateShower:
                weatherId = R.string.Home_General_Shower;
                break;
            case TW_WeatherStateLightSnow:
                weatherId = R.string.Home_General_LightSnow;
                break;
            case TW_WeatherStateModerateSnow:
                weatherId = R.string.Home_General_ModerateSnow;
                break;
            case TW_WeatherStateHeavySnow:
                weatherId = R.string.Home_General_HeavySnow;
                break;
            case TW_WeatherStateHardSnow:
                weatherId = R.string.Home_General_Snowstorm;
                break;
            case TW_WeatherStateSnowShower:
                weatherId = R.string.Home_General_SnowShower;
                break;

        }

        return context.getString(weatherId);

    }


    public static float getBodyFeelingTemperature(float t, float rh) {
        // t is converted from Celsius to Fahrenheit in place, so 30 becomes 86 before the
        // polynomial uses it.
        t = 1.8f * t + 32;
        // rh is given and used below as a percent. For example, 65.
        // Works in Fahrenheit on a polynomial of t and the humidity percent, then converts back
        // to Celsius. Math.round(x * 10) / 10f keeps one decimal. For example, a result of 23.46
        // becomes 23.5.
        float ret = (float) (Math.round(-42.379 + 2.04901523 * t + 10.14333127 * rh - 0.22475541 * t * rh - Math.pow(10, -3) * 6.83783 * Math.pow(t, 2) - Math.pow(10, -2) * 5.481717 * Math.pow(rh, 2) + Math.pow(10, -3) * 1.22874 * Math.pow(t, 2) * rh + Math.pow(10, -4) * 8.5282 * t * Math.pow(rh, 2) - Math.pow(10, -6) * 1.99 * Math.pow(t, 2) * Math.pow(rh, 2) - 32) / 1.8f * 10) / 10f;
        return ret;
    }

    /**
     * Result is temp times 1.04, plus 0.2 times a vapour pressure, minus 0.65 times the scaled
     * wind, minus 2.7. The vapour pressure is hum as a fraction times 6.105 * exp(17.27 * temp /
     * (237.7 + temp)). For example at 20 degrees, humidity 50 and no wind: exp(1.340) is about
     * 3.82, times 6.105 times 0.5 gives about 11.66, times 0.2 is 2.33, so 20.8 + 2.33 - 2.7 gives
     * about 20.4.
     */
    public static float getBodyFeelingTemperature1(float temp, float hum, float windSpeed) {
        double rh = hum / 100.0;


        // Multiplies the wind speed by 0.5144444, the metres per second in one knot, so 10 becomes
        // about 5.14 and lowers the result by about 3.3.
        float ws = 0.5144444f * windSpeed;

        return (float) (temp * 1.04 + rh * 6.105 * Math.exp(17.27 * temp / (237.7 + temp)) * 0.2 - 0.65 * ws - 2.7);
    }


    public static int getWeatherBg(SunMoonTime sunMoonTime, int hours, float DRR0, float TCC, float HCC, float snow) {


        Loger.i(tag, "hours：" + hours);
        boolean isDay = true;
        // Same whole-hour, inclusive day test as getWeatherImage, including the wrap past midnight
        // when the sunrise hour is not below the sunset hour.
        if (sunMoonTime.getSunRise()[0] < sunMoonTime.getSunSet()[0]) {
            if (hours >= sunMoonTime.getSunRise()[0] && hours <= sunMoonTime.getSunSet()[0]) {
                isDay = true;
            } else {
                isDay = false;
            }
        } else {
            if (hours >= sunMoonTime.getSunRise()[0] || hours <= sunMoonTime.getSunSet()[0]) {
                isDay = true;
            } else {
                isDay = false;
            }
        }

        TideWeatherEnum.WeatherState state = getWeatherState(DRR0, TCC, HCC, snow);
        Loger.i(tag, "precipitation：" + DRR0 + " tcloudcover:" + TCC + " hcloudcover:" + HCC + " snow:" + snow);
        Loger.i(tag, "----state:" + state.name());

        // Hands the hourly state to the private overload, which returns a drawable id instead of
        // an image name.
        return getWeatherBg(state, isDay);
    }

    /**
     * Unlike getWeatherEnumToImage, this groups every rain kind into one day or night background
     * and every snow kind into another. Overcast has a single background for both day and night.
     */
    private static int getWeatherBg(TideWeatherEnum.WeatherState state, boolean isDay) {

        int weatherBg = isDay ? R.drawable.weather_bg_sunshine : R.drawable.weather_bg_moonshine;
        switch (state) {
            case TW_WeatherStateSunny:
                weatherBg = isDay ? R.drawable.weather_bg_sunshine : R.drawable.weather_bg_moonshine;
                break;
            case TW_WeatherStateCloudy:
                weatherBg = isDay ? R.drawable.weather_bg_cloudy_day : R.drawable.weather_bg_cloudy_night;
                break;
            case TW_WeatherStatePartlyCloudy:
                weatherBg = isDay ? R.drawable.weather_bg_cloudy_mini_day : R.drawable.weather_bg_cloudy_mini_night;
                break;
            case TW_WeatherStateOvercast:
                weatherBg = R.drawable.weather_bg_cloudy_days;
                break;
            case TW_WeatherStateLightRain:
            case TW_WeatherStateModerateRain:
            case TW_WeatherStateHeavyRain:
            case TW_WeatherStateHardRain:
            case TW_WeatherStateShower:
                weatherBg = isDay ? R.drawable.weather_bg_day_rain : R.drawable.weather_bg_night_rain;
                break;
            case TW_WeatherStateLightSnow:
            case TW_WeatherStateModerateSnow:
            case TW_WeatherStateHeavySnow:
            case TW_WeatherStateHardSnow:
            case TW_WeatherStateSnowShower:
                weatherBg = isDay ? R.drawable.weather_bg_day_snow : R.drawable.weather_bg_night_snow;
                break;

        }
        return weatherBg;
    }


    /**
     * AQI bands closed at the top: up to 50 is 1, up to 100 is 2, up to 150 is 3, up to 200 is 4,
     * up to 300 is 5, and above 300 is 6. For example 120 gives 3, and any negative value gives 1.
     */
    public static int getAqilevel(int aqi) {
        return aqi <= 50 ? 1 : aqi <= 100 ? 2 : aqi <= 150 ? 3 : aqi <= 200 ? 4 : aqi <= 300 ? 5 : 6;
    }


    /**
     * Same eight sectors and wrap around north as getWindDirection, as English abbreviations; the
     * wind text methods return this directly under an English setting. The starting E is what NaN
     * returns.
     */
    public static String getDirectionEN(double value) {

        String direction = "E";
        if (value >= 67.5 && value < 112.5) {
            direction = "E";
        } else if (value >= 112.5 && value < 157.5) {
            direction = "SE";
        } else if (value >= 157.5 && value < 202.5) {
            direction = "S";
        } else if (value >= 202.5 && value < 247.5) {
            direction = "SW";
        } else if (value >= 247.5 && value < 292.5) {
            direction = "W";
        } else if (value >= 292.5 && value < 337.5) {
            direction = "NW";
        } else if (value >= 337.5 || value < 22.5) {
            direction = "N";
        } else if (value >= 22.5 && value < 67.5) {
            direction = "NE";
        }
        return direction;
    }

}
