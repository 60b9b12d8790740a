/*
 * Bundles the state a wave view is built from: a list of WaveInfo rows with a current position in
 * it, a FishingSpots object, screen and canvas sizes, and three per-day arrays plus a menu array.
 * Each setter stores the reference it is given, so arrays and lists handed in stay shared with the
 * caller.
 */
package com.valvoro.abp.tideweather.arithmetic.util;

import com.valvoro.db.publicDB.model.FishingSpots;

import java.util.List;

public class WaveViewData 
{
	//日期数据
	private int loadDate=0;
	private int nowpos;
	private List<WaveInfo> weatherinfos;
	
	/**
	 * Package access, so classes in this package can read or replace it without the accessors
	 * below.
	 */
	FishingSpots fishingSpots;
	private int screenWidth,screenHeight,canvasH,canvasTop;
	private String[] menuDays;
	
	/**
	 * Nothing here keeps numDay, strDay and nowseltDay the same length; code that indexes all
	 * three by one day number must size them together.
	 */
	private int[] numDay;
	private String[] strDay;
	private boolean[] nowseltDay;
	
	public FishingSpots getFishingSpots() {
		return fishingSpots;
	}
	public void setFishingSpots(FishingSpots fishingSpots) {
		this.fishingSpots = fishingSpots;
	}
	public String[] getMenuDays() {
		return menuDays;
	}
	public void setMenuDays(String[] menuDays) {
		this.menuDays = menuDays;
	}
	public int getLoadDate() {
		return loadDate;
	}
	public void setLoadDate(int loadDate) {
		this.loadDate = loadDate;
	}
	public int getNowpos() {
		return nowpos;
	}
	public void setNowpos(int nowpos) {
		this.nowpos = nowpos;
	}
	public List<WaveInfo> getWeatherinfos() {
		return weatherinfos;
	}
	public void setWeatherinfos(List<WaveInfo> weatherinfos) {
		this.weatherinfos = weatherinfos;
	}
	public int getScreenWidth() {
		return screenWidth;
	}
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	public int getScreenHeight() {
		return screenHeight;
	}
	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
	public int getCanvasTop() {
		return canvasTop;
	}
	public void setCanvasTop(int canvasTop) {
		this.canvasTop = canvasTop;
	}
	public int[] getNumDay() {
		return numDay;
	}
	public void setNumDay(int[] numDay) {
		this.numDay = numDay;
	}
	public String[] getStrDay() {
		return strDay;
	}
	public void setStrDay(String[] strDay) {
		this.strDay = strDay;
	}
	/**
	 * Returns the stored array itself, so flipping an entry in the result changes the state seen
	 * by every other holder of this object.
	 */
	public boolean[] getNowseltDay() {
		return nowseltDay;
	}
	public void setNowseltDay(boolean[] nowseltDay) {
		this.nowseltDay = nowseltDay;
	}
	
	
	
}
