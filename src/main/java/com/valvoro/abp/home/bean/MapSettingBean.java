/*
 * Mutable holder pairing an int map point type with a selected flag, with plain getters and
 * setters that store values without checks and default to 0 and false.
 */
package com.valvoro.abp.home.bean;

public class MapSettingBean {

    private int mapPointType;
    private boolean selected;

    public int getMapPointType() {
        return mapPointType;
    }

    public void setMapPointType(int mapPointType) {
        this.mapPointType = mapPointType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
