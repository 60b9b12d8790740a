/*
 * Holds two lists of MapPointsDiveWreckModel, kept apart under dive and wreck, plus an int version
 * number.
 */
package com.fenvirio.model;

import java.util.List;

public class MapPointsData {
    private List<MapPointsDiveWreckModel> dive;
    private List<MapPointsDiveWreckModel> wreck;
    /**
     * An int field, so version reads as 0 until a value is set.
     */
    private int version;

    public List<MapPointsDiveWreckModel> getDive() {
        return dive;
    }

    public void setDive(List<MapPointsDiveWreckModel> dive) {
        this.dive = dive;
    }

    public List<MapPointsDiveWreckModel> getWreck() {
        return wreck;
    }

    public void setWreck(List<MapPointsDiveWreckModel> wreck) {
        this.wreck = wreck;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
