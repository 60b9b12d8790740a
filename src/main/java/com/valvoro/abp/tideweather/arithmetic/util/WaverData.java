/*
 * Holds wave and wind readings column by column: each field is a String array named after a
 * single-row field of WaveInfo, so a series of readings can be kept as one array per quantity.
 * Setters store the array reference and getters return that same reference, so writes through
 * either side are shared. Nothing checks that the arrays are non-null or of equal length, so code
 * reading position i from several of them must make sure every array has an entry at i.
 */
package com.valvoro.abp.tideweather.arithmetic.util;

public class WaverData 
{
   /**
    * Entries at the same index across these arrays belong together only if the code filling them
    * keeps them aligned; this class does no alignment.
    */
   private String[] ttime;
   //浪峰信息
   private String[] htsgw;
   private String[] dirpw;
   private String[] perpw;
   
   /**
    * The arrays ending in 1 and in 2 mirror each other in shape, as the matching triples of
    * WaveInfo do.
    */
   private String[] swdir1;
   private String[] swell1;
   private String[] swper1;
   
   private String[] swdir2;
   private String[] swell2;
   private String[] swper2;
   
   //风速信息
   private String[] wind;
   private String[] wvhgt;
   private String[] wdir;
   private String[] wvdir;
   private String[] wvper;
   private String[] ts;
	/**
	 * Accessors copy nothing: a caller that sorts or edits a returned array changes the array held
	 * here.
	 */
	public String[] getTtime() {
		return ttime;
	}
	public void setTtime(String[] ttime) {
		this.ttime = ttime;
	}
	public String[] getHtsgw() {
		return htsgw;
	}
	public void setHtsgw(String[] htsgw) {
		this.htsgw = htsgw;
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
	public String[] getWind() {
		return wind;
	}
	public void setWind(String[] wind) {
		this.wind = wind;
	}
	public String[] getWvhgt() {
		return wvhgt;
	}
	public void setWvhgt(String[] wvhgt) {
		this.wvhgt = wvhgt;
	}
	public String[] getWdir() {
		return wdir;
	}
	public void setWdir(String[] wdir) {
		this.wdir = wdir;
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
	/**
	 * ts follows the same rule as the rest: null until set, and stored by reference.
	 */
	public String[] getTs() {
		return ts;
	}
	public void setTs(String[] ts) {
		this.ts = ts;
	}
   
   
   
}
