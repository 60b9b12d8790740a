/*
 * Holds one row of wave and wind readings as plain strings, tagged by the tid and cityid fields
 * and by the tday and ttime stamps. Each field is a private String whose setter stores the given
 * reference and whose getter returns it, with no parsing, checks or defaults. Every field
 * therefore stays null until its setter is called, and any number kept here must be parsed by
 * whoever reads it.
 */
package com.valvoro.abp.tideweather.arithmetic.util;

public class WaveInfo 
{
	private String tday;//时间
	private String tid;// id
	private String cityid;// cityid
	private String ttime;
	//浪高参数
	private String htsgw;
	private String dirpw;
	private String perpw;
	
	/**
	 * The swdir1/swell1/swper1 triple and the swdir2/swell2/swper2 triple below share one naming
	 * pattern and differ only in the trailing digit, so a change to one triple usually needs the
	 * same change to the other.
	 */
	private String swdir1;
	private String swell1;
	private String swper1;
	
	private String swdir2;
	private String swell2;
	private String swper2;
	
	//风速参数
	private String wind;
	//浪高参数
	private String wvhgt;
	private String wdir;
	private String wvdir;
	private String wvper;
	private String ts;
	
	/**
	 * No accessor converts or trims, so an empty or malformed string passes through unchanged to
	 * the caller.
	 */
	public String getTday() {
		return tday;
	}
	public void setTday(String tday) {
		this.tday = tday;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getTtime() {
		return ttime;
	}
	public void setTtime(String ttime) {
		this.ttime = ttime;
	}
	public String getHtsgw() {
		return htsgw;
	}
	public void setHtsgw(String htsgw) {
		this.htsgw = htsgw;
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
	public String getWind() {
		return wind;
	}
	public void setWind(String wind) {
		this.wind = wind;
	}
	public String getWvhgt() {
		return wvhgt;
	}
	public void setWvhgt(String wvhgt) {
		this.wvhgt = wvhgt;
	}
	public String getWdir() {
		return wdir;
	}
	public void setWdir(String wdir) {
		this.wdir = wdir;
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
	/**
	 * ts is handled like every other field: stored and returned as given, null if never set.
	 */
	public String getTs() {
		return ts;
	}
	public void setTs(String ts) {
		this.ts = ts;
	}
	
	
	
}
