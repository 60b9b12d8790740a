/*
 * Carries two flags telling subscribers which map settings changed, the map layer or the point
 * check; both start false and change only through their setters.
 */
package com.valvoro.event;

public class MapSettingChangeEvent {

    private boolean isMapLayerChange;
    private boolean isPointCheckChange;

    public boolean isMapLayerChange() {
        return isMapLayerChange;
    }

    public void setMapLayerChange(boolean mapLayerChange) {
        isMapLayerChange = mapLayerChange;
    }

    public boolean isPointCheckChange() {
        return isPointCheckChange;
    }

    public void setPointCheckChange(boolean pointCheckChange) {
        isPointCheckChange = pointCheckChange;
    }
}
