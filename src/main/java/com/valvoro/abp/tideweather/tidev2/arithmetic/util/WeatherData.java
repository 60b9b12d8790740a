/*
 * Holds weather, wave, swell, water-temperature and snow readings column by column as String
 * arrays, plus two float arrays and a list of doubles. Every setter stores the array reference it
 * receives and every getter returns that same reference, so the caller and this object share the
 * arrays afterwards. Nothing checks that arrays are non-null or that they share a length, so
 * anyone reading the same index from several columns must confirm each array is long enough. The
 * menu array sits beside the data columns and is not tied to them in code.
 */
package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import java.util.List;

public class WeatherData 
{
	/**
	 * menu is independent of the data columns; its length need not match ttime or any other array.
	 */
	private String[] menu;
	private String[] ttime;
	private String[] winddirection;// 风向
	private String[] windspeed;// 风速
	private String[] windgusts;// 阵风
	private String[] precipitation;// 降雨量
	private String[] airpressure;// 气压
	private String[] airtemperature;// 气温
	private String[] humidity;// 湿度
	private String[] tcloudcover;// 总云量
	private String[] lcloudcover;// 低云量
	private String[] mcloudcover;// 中云量
	private String[] hcloudcover;// 高云量
	/**
	 * Kept as strings like the other readings; any numeric use requires parsing by the reader.
	 */
	private String[] wave;
	//浪高参数
	private String[] wvhgt;
	private String[] wvdir;
	private String[] wvper;
	/**
	 * The two swell triples, suffixed 1 and 2, share one shape and are handled identically by
	 * their accessors.
	 */
	private String[] swdir1;
	private String[] swell1;
	private String[] swper1;
	private String[] swdir2;
	private String[] swell2;
	private String[] swper2;
	//水温
	private String[] sst;
	private String[] dirpw;
	private String[] perpw;
	private String[] snow;
	
	
	/**
	 * The only numeric arrays here, so values can be used without parsing; like the rest they are
	 * null until set, and a float array created elsewhere defaults each unset entry to 0.0.
	 */
	private float[] windpower;
	private float[] waveheight;
	
	
	
	/**
	 * Accessors run in a different order from the field list, but each one reads or writes only
	 * its own field.
	 */
	public String[] getWvhgt() {
		return wvhgt;
	}
	public void setWvhgt(String[] wvhgt) {
		this.wvhgt = wvhgt;
	}
	public String[] getWvdir() {
		return wvdir;
	}
	public void setWvdir(String[] wvdir) {
		this.wvdir = wvdir;
	}
	public String[] getWvper() {
		return wvper;
	}
	public void setWvper(String[] wvper) {
		this.wvper = wvper;
	}
	public String[] getSwdir1() {
		return swdir1;
	}
	public void setSwdir1(String[] swdir1) {
		this.swdir1 = swdir1;
	}
	public String[] getSwell1() {
		return swell1;
	}
	public void setSwell1(String[] swell1) {
		this.swell1 = swell1;
	}
	public String[] getSwper1() {
		return swper1;
	}
	public void setSwper1(String[] swper1) {
		this.swper1 = swper1;
	}
	public String[] getSwdir2() {
		return swdir2;
	}
	public void setSwdir2(String[] swdir2) {
		this.swdir2 = swdir2;
	}
	public String[] getSwell2() {
		return swell2;
	}
	public void setSwell2(String[] swell2) {
		this.swell2 = swell2;
	}
	public String[] getSwper2() {
		return swper2;
	}
	public void setSwper2(String[] swper2) {
		this.swper2 = swper2;
	}
	public String[] getSst() {
		return sst;
	}
	public void setSst(String[] sst) {
		this.sst = sst;
	}
	public String[] getDirpw() {
		return dirpw;
	}
	public void setDirpw(String[] dirpw) {
		this.dirpw = dirpw;
	}
	public String[] getPerpw() {
		return perpw;
	}
	public void setPerpw(String[] perpw) {
		this.perpw = perpw;
	}
	public String[] getWave() {
		return wave;
	}
	public void setWave(String[] wave) {
		this.wave = wave;
	}
	public String[] getSnow() {
		return snow;
	}
	public void setSnow(String[] snow) {
		this.snow = snow;
	}
	/**
	 * Returns the live float array, so changing an entry here changes it for every holder of this
	 * object.
	 */
	public float[] getWindpower() {
		return windpower;
	}
	public void setWindpower(float[] windpower) {
		this.windpower = windpower;
	}
	public float[] getWaveheight() {
		return waveheight;
	}
	public void setWaveheight(float[] waveheight) {
		this.waveheight = waveheight;
	}
	/**
	 * Returns the stored menu reference unchanged, or null if setMenu was never called.
	 */
	public String[] getMenu() {
		return menu;
	}
	public void setMenu(String[] menu) {
		this.menu = menu;
	}
	public String[] getTtime() {
		return ttime;
	}
	public void setTtime(String[] ttime) {
		this.ttime = ttime;
	}
	public String[] getWinddirection() {
		return winddirection;
	}
	public void setWinddirection(String[] winddirection) {
		this.winddirection = winddirection;
	}
	public String[] getWindspeed() {
		return windspeed;
	}
	public void setWindspeed(String[] windspeed) {
		this.windspeed = windspeed;
	}
	public String[] getWindgusts() {
		return windgusts;
	}
	public void setWindgusts(String[] windgusts) {
		this.windgusts = windgusts;
	}
	public String[] getPrecipitation() {
		return precipitation;
	}
	public void setPrecipitation(String[] precipitation) {
		this.precipitation = precipitation;
	}
	public String[] getAirpressure() {
		return airpressure;
	}
	public void setAirpressure(String[] airpressure) {
		this.airpressure = airpressure;
	}
	public String[] getAirtemperature() {
		return airtemperature;
	}
	public void setAirtemperature(String[] airtemperature) {
		this.airtemperature = airtemperature;
	}
	public String[] getHumidity() {
		return humidity;
	}
	public void setHumidity(String[] humidity) {
		this.humidity = humidity;
	}
	public String[] getTcloudcover() {
		return tcloudcover;
	}
	public void setTcloudcover(String[] tcloudcover) {
		this.tcloudcover = tcloudcover;
	}
	public String[] getLcloudcover() {
		return lcloudcover;
	}
	public void setLcloudcover(String[] lcloudcover) {
		this.lcloudcover = lcloudcover;
	}
	public String[] getMcloudcover() {
		return mcloudcover;
	}
	public void setMcloudcover(String[] mcloudcover) {
		this.mcloudcover = mcloudcover;
	}
	public String[] getHcloudcover() {
		return hcloudcover;
	}
	public void setHcloudcover(String[] hcloudcover) {
		this.hcloudcover = hcloudcover;
	}

	/** Sea water temperature by hour (K). */
	private List<Double> s_wen;

	/**
	 * Returns the list reference itself; since entries are Double objects, a null entry throws
	 * NullPointerException if unboxed to double.
	 */
	public List<Double> getS_wen() {
		return s_wen;
	}
}
