package com.valvoro.abp.tideweather.tidev2.model;

/**
 * Answer of nearbySpotDetail (a nearby fishing spot's details). No caller reads its content.
 */
public class CatchBean {
}
