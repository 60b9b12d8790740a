package com.valvoro.abp.tideweather.util;

/**
 * These constants carry no values, so their declaration order fixes ordinal(); inserting or
 * reordering changes any mapping that relies on it.
 */
public class TideWeatherEnum {
	/*潮汐界面中的四种天气状态：
		晴天   阴天   雨天   雪天
		*/
	public enum WeatherState4 {
		/**
		 * This is a separate four-state enum, so its ordinals differ from WeatherState's: Rain is
		 * 2 here.
		 */
		TW_WeatherStateSunny,/*晴天*/
		TW_WeatherStateOvercast,/*阴天*/
		TW_WeatherStateRain,/*雨天*/
		TW_WeatherStateSnow/*雪天*/
	}
	//天气状态
	public enum WeatherState {
		TW_WeatherStateSunny,/*晴天*/
		TW_WeatherStateOvercast,/*阴天*/
		TW_WeatherStateCloudy,/*多云*/
		TW_WeatherStatePartlyCloudy,/*局部多云*/
		TW_WeatherStateLightRain,/*小雨*/
		TW_WeatherStateModerateRain,/*中雨*/
		TW_WeatherStateHeavyRain,/*大雨*/
		TW_WeatherStateHardRain,/*暴雨*/
		TW_WeatherStateShower,/*阵雨*/
		TW_WeatherStateLightSnow,/*小雪*/
		TW_WeatherStateModerateSnow,/*中雪*/
		TW_WeatherStateHeavySnow,/*大雪*/
		TW_WeatherStateHardSnow,/*暴雪*/
		TW_WeatherStateSnowShower/*阵雪*/

	}

	//风等级 0-12级
	public enum WindLevel {
		/**
		 * There are thirteen constants, so TW_WindLevelN has ordinal N, from 0 to 12.
		 */
		TW_WindLevel0,
		TW_WindLevel1,
		TW_WindLevel2,
		TW_WindLevel3,
		TW_WindLevel4,
		TW_WindLevel5,
		TW_WindLevel6,
		TW_WindLevel7,
		TW_WindLevel8,
		TW_WindLevel9,
		TW_WindLevel10,
		TW_WindLevel11,
		TW_WindLevel12,

	}


	public enum WindDirection {
		/**
		 * The eight compass points start at east and step clockwise in 45-degree turns.
		 */
		TW_Direction_E,
		TW_Direction_SE,
		TW_Direction_S,
		TW_Direction_SW,
		TW_Direction_W,
		TW_Direction_NW,
		TW_Direction_N,
		TW_Direction_NE,

	}

	public enum WaveLevel {

		/**
		 * None comes before Calm, so the calm level has ordinal 1.
		 */
		TW_WaveLevelNone,
		TW_WaveLevelCalm, //无浪
		TW_WaveLevelLight,
		TW_WaveLevelSmooth,
		TW_WaveLevelSlight,
		TW_WaveLevelModerate,
		TW_WaveLevelTough,
		TW_WaveLevelVeryTough, //危险
		TW_WaveLevelHigh,
		TW_WaveLevelVeryHigh,
		TW_WaveLevelPhenomenal,
	}

	public enum TemperatureLevel {

		TW_TemperatureLevelSevereCold,
		TW_TemperatureLevelCold,
		TW_TemperatureLevelCool,
		TW_TemperatureLevelWarm,
		TW_TemperatureLevelMuggy,
		TW_TemperatureLevelHot,
		TW_TemperatureLevelScorch,

	}

	/*
	 * Activity indexes of the tide page, worst first: the ordinal is the level a row shows, out of
	 * values().length - 1.
	 */
	public enum TW_FishingLevel {
		TW_FishingLevelUnsuitable,
		TW_FishingLevelLessSuitable,
		TW_FishingLevelSuitable,
		TW_FishingLevelVerySuitable,
	}

	public enum TW_SwimmingLevel {
		TW_SwimmingLevelUnsuitable,
		TW_SwimmingLevelLessSuitable,
		TW_SwimmingLevelSuitable,
		TW_SwimmingLevelVerySuitable,
	}

	public enum TW_SurfingLevel {
		TW_SurfingLevelUnsuitable,
		TW_SurfingLevelLessSuitable,
		TW_SurfingLevelSuitable,
		TW_SurfingLevelVerySuitable,
	}

	public enum TW_DivingLevel {
		TW_DivingLevelUnsuitable,
		TW_DivingLevelLessSuitable,
		TW_DivingLevelSuitable,
		TW_DivingLevelVerySuitable,
	}

}
