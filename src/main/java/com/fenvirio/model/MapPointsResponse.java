/*
 * Wrapper whose data field carries one MapPointsData; it does not extend BaseRes.
 */
package com.fenvirio.model;

public class MapPointsResponse {

    private MapPointsData data;

    public MapPointsData getData() {
        return data;
    }

    public void setData(MapPointsData data) {
        this.data = data;
    }
}
