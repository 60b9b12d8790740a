package com.valvoro.abp.tideweather.tidev2.model;

/**
 * The server's answer to the nearby spot detail request; no caller reads its fields yet.
 */
public class CatchBean {
}
