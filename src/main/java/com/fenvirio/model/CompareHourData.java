package com.fenvirio.model;

/**
 * One forecast hour of one source in the weather comparison, as display text plus the
 * directions (degrees) and the speeds in knots that pick the wind colours.
 */
public class CompareHourData {
    public String hour;
    public String tmp;
    public String pres;
    public String apcp;
    public String wind;
    public String gust;
    public String wave;
    public String wavePeriod;
    public float windDir;
    public float waveDir;
    public Double windKts;
    public Double gustKts;
}
