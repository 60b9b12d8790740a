/*
 * Carries one weather record as fifteen nullable boxed fields. It is filled either through the
 * all-arguments constructor or through the no-argument constructor plus setters. Getters and
 * setters only store and return values, with no conversion or range checking.
 */
package com.valvoro.db.db.model;

/**
 * One forecast hour (ts) at a geohash (geo): pressure, temperature, cloud cover (high, low, mid,
 * total), humidity, precipitation, snow, wind direction, gust and wind speed.
 */
public class WeatherBean {

    /**
     * Row identity, separate from the geo and ts pair; nothing in this class ties the two together
     * or enforces that a pair appears once.
     */
    private Long id;
    private String geo;
    /**
     * Boxed Long with no unit fixed by this class, so code comparing two beans must agree on the
     * scale of the value.
     */
    private Long ts;
    /**
     * Whole-number readings (pressure, cloud covers, humidity, snow, direction) are boxed, so a
     * field never set stays null; unboxing one into an int without a check throws
     * NullPointerException.
     */
    private Integer pres;
    /**
     * Fractional readings use Float; null again means the value was never set.
     */
    private Float tmp;
    private Integer hcdc;
    private Integer rh;
    private Integer lcdc;
    private Integer mcdc;
    private Float mm;
    private Integer snow;
    private Integer tcdc;
    private Integer wdir;
    private Float gust;
    private Float wind;

    public WeatherBean() {
    }

    /**
     * Arguments are assigned by position in field order. Several neighbouring parameters share a
     * type, so swapping two of them is not caught by type checking. Callers must keep the order
     * id, geo, ts, pres, tmp, hcdc, rh, lcdc, mcdc, mm, snow, tcdc, wdir, gust, wind.
     */
    public WeatherBean(Long id, String geo, Long ts, Integer pres, Float tmp, Integer hcdc, Integer rh, Integer lcdc, Integer mcdc, Float mm, Integer snow, Integer tcdc, Integer wdir, Float gust, Float wind) {
        this.id = id;
        this.geo = geo;
        this.ts = ts;
        this.pres = pres;
        this.tmp = tmp;
        this.hcdc = hcdc;
        this.rh = rh;
        this.lcdc = lcdc;
        this.mcdc = mcdc;
        this.mm = mm;
        this.snow = snow;
        this.tcdc = tcdc;
        this.wdir = wdir;
        this.gust = gust;
        this.wind = wind;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public Integer getPres() {
        return pres;
    }

    public void setPres(Integer pres) {
        this.pres = pres;
    }

    public Float getTmp() {
        return tmp;
    }

    public void setTmp(Float tmp) {
        this.tmp = tmp;
    }

    public Integer getHcdc() {
        return hcdc;
    }

    public void setHcdc(Integer hcdc) {
        this.hcdc = hcdc;
    }

    public Integer getRh() {
        return rh;
    }

    public void setRh(Integer rh) {
        this.rh = rh;
    }

    public Integer getLcdc() {
        return lcdc;
    }

    public void setLcdc(Integer lcdc) {
        this.lcdc = lcdc;
    }

    public Integer getMcdc() {
        return mcdc;
    }

    public void setMcdc(Integer mcdc) {
        this.mcdc = mcdc;
    }

    public Float getMm() {
        return mm;
    }

    public void setMm(Float mm) {
        this.mm = mm;
    }

    public Integer getSnow() {
        return snow;
    }

    public void setSnow(Integer snow) {
        this.snow = snow;
    }

    public Integer getTcdc() {
        return tcdc;
    }

    public void setTcdc(Integer tcdc) {
        this.tcdc = tcdc;
    }

    public Integer getWdir() {
        return wdir;
    }

    public void setWdir(Integer wdir) {
        this.wdir = wdir;
    }

    public Float getGust() {
        return gust;
    }

    public void setGust(Float gust) {
        this.gust = gust;
    }

    public Float getWind() {
        return wind;
    }

    public void setWind(Float wind) {
        this.wind = wind;
    }
}
