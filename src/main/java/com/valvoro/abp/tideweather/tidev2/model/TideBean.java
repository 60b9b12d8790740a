/*
 * Serializable value holder for one tide location: its geohash, display name, an optional
 * FishPointBean, a tidal id, and flags for a newly created entry and for the current position.
 * Members are plain accessors; toString prints geohash, name, currentPosition and tidalId but
 * leaves out fishPointBean and isNewCreate.
 */
package com.valvoro.abp.tideweather.tidev2.model;

import com.valvoro.db.db.model.FishPointBean;

import java.io.Serializable;

public class TideBean implements Serializable{
    String geohash;
    String name;
    /**
     * Serializing a TideBean also serializes this object, so it must itself be serializable
     * whenever it is set.
     */
    FishPointBean fishPointBean;

    public FishPointBean getFishPointBean() {
        return fishPointBean;
    }

    public void setFishPointBean(FishPointBean fishPointBean) {
        this.fishPointBean = fishPointBean;
    }

    boolean  isNewCreate;

    public String getTidalId() {
        return tidalId;
    }

    public void setTidalId(String tidalId) {
        this.tidalId = tidalId;
    }

    String  tidalId;
    boolean currentPosition;

    public boolean isCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(boolean currentPosition) {
        this.currentPosition = currentPosition;
    }

    public TideBean() {

    }
    /**
     * Only geohash and name are set here; both flags stay false and tidalId and fishPointBean stay
     * null.
     */
    public TideBean(String geohash,String name) {
        this.geohash=geohash;
        this.name=name;
    }


    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNewCreate() {
        return isNewCreate;
    }

    public void setNewCreate(boolean newCreate) {
        isNewCreate = newCreate;
    }

    @Override
    public String toString() {
        return "TideBean{" +
                "geohash='" + geohash + '\'' +
                ", name='" + name + '\'' +
                ", currentPosition=" + currentPosition +
                ", tidalId='" + tidalId + '\'' +
                '}';
    }
}
