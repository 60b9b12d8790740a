/*
 * Represents one row of a multi-type list. Each row carries a TideItemView kind with forecast
 * entries and tide view data. It reports the kind's ordinal as its item type, so the list adapter
 * can pick a layout per row.
 */
package com.valvoro.abp.tideweather.tidev2.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;

import java.util.List;

public class TideMultipleItem implements MultiItemEntity {
    /**
     * getItemType returns the ordinal, so reordering or inserting constants changes the type
     * numbers any adapter registered layouts under, e.g. WeatherWeek is 1 and Movement is 3.
     */
    public static enum TideItemView{
        WeatherInfo,WeatherWeek,WaterTemperature,Movement,
    }

    TideItemView itemView;
    List<WeatherInfo> weatherInfoList;
    TidesViewData tidesData;
    public TideMultipleItem(TideItemView itemView,List<WeatherInfo> weatherInfoList,TidesViewData tidesData){
        this.itemView=itemView;
        this.weatherInfoList=weatherInfoList;
        this.tidesData=tidesData;
    }

    /**
     * This constructor leaves itemView null, so setItemView must run before getItemType, which
     * would otherwise throw a NullPointerException.
     */
    public TideMultipleItem(List<WeatherInfo> weatherInfoList,TidesViewData tidesData){
        this.weatherInfoList=weatherInfoList;
        this.tidesData=tidesData;
    }

    public List<WeatherInfo> getWeatherInfoList() {
        return weatherInfoList;
    }

    public void setWeatherInfoList(List<WeatherInfo> weatherInfoList) {
        this.weatherInfoList = weatherInfoList;
    }

    public TidesViewData getTidesData() {
        return tidesData;
    }

    public void setTidesData(TidesViewData tidesData) {
        this.tidesData = tidesData;
    }

    @Override
    public int getItemType() {
        return itemView.ordinal();
    }

    public TideItemView getItemView() {
        return itemView;
    }

    public void setItemView(TideItemView itemView) {
        this.itemView = itemView;
    }
}
