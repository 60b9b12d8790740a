/*
 * Holds one time step of weather readings, from wind through air values to four cloud-cover
 * amounts, each as a String. Accessors store and return values unchanged, with no parsing and no
 * units fixed in code.
 */
package com.valvoro.abp.tideweather.arithmetic.util;

/**
 * Unlike WaveInfo it has no id, city or day fields, so within a list one row is told from another
 * only by ttime.
 */
public class WeatherDataList 
{
    /**
     * 时间
     */
    private String ttime;
    /**
     * 风向
     */
    private String winddirection;// 风向
    /**
     *  风速
     */
	private String windspeed;// 风速
	/**
	 * 阵风
	 */
	private String windgusts;// 阵风
	/**
	 * 降雨量
	 */
	private String precipitation;// 降雨量
	/**
	 * 气压
	 */
	private String airpressure;// 气压
	/**
	 * 气温
	 */
	private String airtemperature;// 气温
	/**
	 * 湿度
	 */
	private String humidity;// 湿度
	
	/**
	 *  总云量
	 */
	private String tcloudcover;// 总云量
	/**
	 * 低云量
	 */
	private String lcloudcover;// 低云量
	/**
	 * 中云量
	 */
	private String mcloudcover;// 中云量
	/**
	 * 高云量
	 */
	private String hcloudcover;// 高云量
	
	
	
	
	
	
	/**
	 * ttime is a string, so ordering rows by it only follows time if every row uses the same
	 * fixed-width format.
	 */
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
	/**
	 * An empty or non-numeric precipitation string is returned as is; readers that parse it must
	 * handle that case.
	 */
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
	public String getHumidity() {
		return humidity;
	}
	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}
	/**
	 * The total and the three layered cloud amounts are stored independently, and nothing relates
	 * their values to one another.
	 */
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
	
	

}
