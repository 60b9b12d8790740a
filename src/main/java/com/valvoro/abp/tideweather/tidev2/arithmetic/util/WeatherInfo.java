/*
 * Holds one time step at one place, combining weather, wave, swell, water-temperature and snow
 * values, each as a String. Alongside them sit lists of string pairs for air-quality, UV,
 * visibility and PM2.5 readings, a list of AqSave rows, a long update time and two geohash
 * strings. Accessors store and return references without copying or checking, so all fields start
 * null, or 0 for update, until set. toString reports only part of the state, so two objects that
 * print alike may still differ.
 */
package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import java.util.List;

public class WeatherInfo 
{
 private String tid;//id
 private String cityid;// cityid
 private String tday;//时间
 private String ttime;
 private String winddirection;// 风向
 private String windspeed;// 风速
 private String windgusts;// 阵风
 private String precipitation;// 降雨量
 private String airpressure;// 气压
 private String airtemperature;// 气温
 private String tname;// 地点
 private String humidity;// 湿度
 private String tcloudcover;// 总云量
 private String lcloudcover;// 低云量
 private String mcloudcover;// 中云量
 private String hcloudcover;// 高云量
 /**
  * Holds the wave level as a string; this class neither computes it from wvhgt nor checks it
  * against that field.
  */
 private String wave;//该指数属于哪个等级的浪
 private String snow;//下雪的概率
 
 /**
  * Stored as a plain string like every other reading, with no unit fixed in code.
  */
 private String sst;//水温
 private String dirpw;
 private String perpw;
 
 /**
  * Two swell triples with suffixes 1 and 2, treated identically by their accessors.
  */
 private String swdir1;
 private String swell1;
 private String swper1;
 
 private String swdir2;
 private String swell2;
 private String swper2;
 
 
//浪高参数
 private String wvhgt;
 private String wvdir;
 private String wvper;
 
 
public String getWvhgt() {
	return wvhgt;
}
public void setWvhgt(String wvhgt) {
	this.wvhgt = wvhgt;
}
public String getWvdir() {
	return wvdir;
}
public void setWvdir(String wvdir) {
	this.wvdir = wvdir;
}
public String getWvper() {
	return wvper;
}
public void setWvper(String wvper) {
	this.wvper = wvper;
}
public String getSwdir1() {
	return swdir1;
}
public void setSwdir1(String swdir1) {
	this.swdir1 = swdir1;
}
public String getSwell1() {
	return swell1;
}
public void setSwell1(String swell1) {
	this.swell1 = swell1;
}
public String getSwper1() {
	return swper1;
}
public void setSwper1(String swper1) {
	this.swper1 = swper1;
}
public String getSwdir2() {
	return swdir2;
}
public void setSwdir2(String swdir2) {
	this.swdir2 = swdir2;
}
public String getSwell2() {
	return swell2;
}
public void setSwell2(String swell2) {
	this.swell2 = swell2;
}
public String getSwper2() {
	return swper2;
}
public void setSwper2(String swper2) {
	this.swper2 = swper2;
}
public String getSst() {
	return sst;
}
public void setSst(String sst) {
	this.sst = sst;
}
public String getDirpw() {
	return dirpw;
}
public void setDirpw(String dirpw) {
	this.dirpw = dirpw;
}
public String getPerpw() {
	return perpw;
}
public void setPerpw(String perpw) {
	this.perpw = perpw;
}
public String getWave() {
	return wave;
}
public void setWave(String wave) {
	this.wave = wave;
}
public String getSnow() {
	return snow;
}
public void setSnow(String snow) {
	this.snow = snow;
}
public String getCityid() {
	return cityid;
}
public void setCityid(String cityid) {
	this.cityid = cityid;
}
public String getTid() {
	return tid;
}
public void setTid(String tid) {
	this.tid = tid;
}
public String getTday() {
	return tday;
}
public void setTday(String tday) {
	this.tday = tday;
}
public String getTtime() {
	return ttime;
}
public void setTtime(String ttime) {
	this.ttime = ttime;
}
public String getWinddirection() {
	return winddirection;
}
public void setWinddirection(String winddirection) {
	this.winddirection = winddirection;
}
public String getWindspeed() {
	return windspeed;
}
public void setWindspeed(String windspeed) {
	this.windspeed = windspeed;
}
public String getWindgusts() {
	return windgusts;
}
public void setWindgusts(String windgusts) {
	this.windgusts = windgusts;
}
public String getPrecipitation() {
	return precipitation;
}
public void setPrecipitation(String precipitation) {
	this.precipitation = precipitation;
}
public String getAirpressure() {
	return airpressure;
}
public void setAirpressure(String airpressure) {
	this.airpressure = airpressure;
}
public String getAirtemperature() {
	return airtemperature;
}
public void setAirtemperature(String airtemperature) {
	this.airtemperature = airtemperature;
}
public String getTname() {
	return tname;
}
public void setTname(String tname) {
	this.tname = tname;
}
public String getHumidity() {
	return humidity;
}
public void setHumidity(String humidity) {
	this.humidity = humidity;
}
public String getTcloudcover() {
	return tcloudcover;
}
public void setTcloudcover(String tcloudcover) {
	this.tcloudcover = tcloudcover;
}
public String getLcloudcover() {
	return lcloudcover;
}
public void setLcloudcover(String lcloudcover) {
	this.lcloudcover = lcloudcover;
}
public String getMcloudcover() {
	return mcloudcover;
}
public void setMcloudcover(String mcloudcover) {
	this.mcloudcover = mcloudcover;
}
public String getHcloudcover() {
	return hcloudcover;
}
public void setHcloudcover(String hcloudcover) {
	this.hcloudcover = hcloudcover;
}
/**
 * Lists only the id, city, day, time, place, wind, rain, pressure, temperature, humidity and cloud
 * fields; wave, swell, sst, snow, the index lists, aqiData, update and both geohashes are left
 * out, so a log line from here cannot show them.
 */
@Override
public String toString() {
	return "WeatherInfo [tid=" + tid + ", cityid=" + cityid + ", tday="
			+ tday + ", ttime=" + ttime + ", winddirection=" + winddirection
			+ ", windspeed=" + windspeed + ", windgusts=" + windgusts
			+ ", precipitation=" + precipitation + ", airpressure="
			+ airpressure + ", airtemperature=" + airtemperature + ", tname="
			+ tname + ", humidity=" + humidity + ", tcloudcover="
			+ tcloudcover + ", lcloudcover=" + lcloudcover + ", mcloudcover="
			+ mcloudcover + ", hcloudcover=" + hcloudcover + "]";
}

/** Pairs {time ms, value} by hour or day: air quality index, UV index, visibility (m), PM2.5. */
private List<String[]> aqi;
/**
 * Each list element is an array whose length nothing here checks, so reading index 1 of an entry
 * relies on the code that filled it having stored both parts.
 */
private List<String[]> uv;
private List<String[]> vis;
private List<String[]> pm25;
/** Hourly air quality rows of the day. */
private List<AqSave> aqiData;
/** When the forecast was made, ms. */
private long update;
/**
 * Two separate strings; no code here ties the weather and wave geohash values to each other or to
 * cityid.
 */
private String weatherGeohash;
private String waveGeohash;

/**
 * Returns the live list, so adding or removing entries through the result changes this object.
 */
public List<String[]> getAqi() {
	return aqi;
}
public void setAqi(List<String[]> aqi) {
	this.aqi = aqi;
}
public List<String[]> getUv() {
	return uv;
}
public void setUv(List<String[]> uv) {
	this.uv = uv;
}
public List<String[]> getVis() {
	return vis;
}
public void setVis(List<String[]> vis) {
	this.vis = vis;
}
/**
 * Only a setter is declared for pm25, as for aqiData below.
 */
public void setPm25(List<String[]> pm25) {
	this.pm25 = pm25;
}
public void setAqiData(List<AqSave> aqiData) {
	this.aqiData = aqiData;
}
/**
 * Returns 0 when setUpdate was never called, which read as milliseconds is the epoch start rather
 * than a real forecast time.
 */
public long getUpdate() {
	return update;
}
public void setUpdate(long update) {
	this.update = update;
}
public String getWeatherGeohash() {
	return weatherGeohash;
}
public void setWeatherGeohash(String weatherGeohash) {
	this.weatherGeohash = weatherGeohash;
}
/**
 * Returned unchanged; null until set.
 */
public String getWaveGeohash() {
	return waveGeohash;
}
public void setWaveGeohash(String waveGeohash) {
	this.waveGeohash = waveGeohash;
}
}
