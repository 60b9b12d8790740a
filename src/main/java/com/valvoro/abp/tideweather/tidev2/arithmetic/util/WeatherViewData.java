/*
 * Carries the state a weather view is built from: a list of WeatherInfo rows with a current
 * position, a FishingSpots object, screen and canvas sizes, per-day arrays and a menu array, plus
 * a click listener. Clicks are recorded through setOnCliclPos and setOnCliclParentPos. The latter
 * calls the listener with the new parent position and whatever child position is stored at that
 * moment, so callers should set the child position first for the listener to see it. Other setters
 * only store references without copying.
 */
package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import com.valvoro.db.publicDB.model.FishingSpots;

import java.util.List;

public class WeatherViewData
{
	// 日期数据
	private int loadDate = 0;
	private int nowpos;
	private List<WeatherInfo> weatherinfos;

	/**
	 * Callback that receives a parent position and a child position, both passed straight from the
	 * two click fields.
	 */
	public interface ItemClick{
		void onClick( int parentPos, int pos);
	}
	/**
	 * Both start at -100, a value no list index can take, so the first setOnCliclParentPos call
	 * with any index of 0 or more counts as a change; for example setOnCliclParentPos(2) with no
	 * earlier setOnCliclPos calls onClick(2, -100).
	 */
	private int onCliclParentPos = -100;
	private int onCliclPos = -100;
	FishingSpots fishingSpots;
	private int screenWidth, screenHeight, canvasH, canvasTop;
	private String[] menuDays;

	private int[] numDay;
	private String[] strDay;
	private boolean[] nowseltDay;
	/**
	 * Null until setClick is called; while null, click changes are stored but no callback runs.
	 */
	private ItemClick click;

	public ItemClick getClick() {
		return click;
	}

	/**
	 * Replacing the listener does not replay earlier clicks; passing null stops further callbacks.
	 */
	public void setClick(ItemClick click) {
		this.click = click;
	}

	public int getOnCliclParentPos() {
		return onCliclParentPos;
	}

	public void setOnCliclParentPos(int onCliclParentPos) {
		// Fires only when the parent position actually changes and a listener exists, so a new
		// child position under the same parent triggers nothing; the field is assigned after the
		// callback, so inside onClick getOnCliclParentPos still returns the old value.
		if (onCliclParentPos != this.onCliclParentPos && this.click != null){
			click.onClick(onCliclParentPos,onCliclPos);
		}
		this.onCliclParentPos = onCliclParentPos;
	}

	public int getOnCliclPos() {
		return onCliclPos;
	}

	/**
	 * Stores the child position without calling the listener; its value reaches the listener only
	 * through a later parent-position change.
	 */
	public void setOnCliclPos(int onCliclPos) {
		this.onCliclPos = onCliclPos;
	}

	public FishingSpots getFishingSpots()
	{
		return fishingSpots;
	}

	public void setFishingSpots(FishingSpots fishingSpots)
	{
		this.fishingSpots = fishingSpots;
	}

	public String[] getMenuDays()
	{
		return menuDays;
	}

	public void setMenuDays(String[] menuDays)
	{
		this.menuDays = menuDays;
	}

	public int getLoadDate()
	{
		return loadDate;
	}

	public void setLoadDate(int loadDate)
	{
		this.loadDate = loadDate;
	}

	public int getNowpos()
	{
		return nowpos;
	}

	public void setNowpos(int nowpos)
	{
		this.nowpos = nowpos;
	}

	public List<WeatherInfo> getWeatherinfos()
	{
		return weatherinfos;
	}

	public void setWeatherinfos(List<WeatherInfo> weatherinfos)
	{
		this.weatherinfos = weatherinfos;
	}

	public int getScreenWidth()
	{
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth)
	{
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight()
	{
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight)
	{
		this.screenHeight = screenHeight;
	}

	public int getCanvasTop()
	{
		return canvasTop;
	}

	public void setCanvasTop(int canvasTop)
	{
		this.canvasTop = canvasTop;
	}

	public int[] getNumDay()
	{
		return numDay;
	}

	public void setNumDay(int[] numDay)
	{
		this.numDay = numDay;
	}

	public String[] getStrDay()
	{
		return strDay;
	}

	public void setStrDay(String[] strDay)
	{
		this.strDay = strDay;
	}

	public boolean[] getNowseltDay()
	{
		return nowseltDay;
	}

	/**
	 * Stores the given array itself, so later edits by the caller show up here.
	 */
	public void setNowseltDay(boolean[] nowseltDay)
	{
		this.nowseltDay = nowseltDay;
	}

}
