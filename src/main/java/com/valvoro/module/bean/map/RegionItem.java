package com.valvoro.module.bean.map;

import com.amap.api.maps2d.model.LatLng;
import com.valvoro.util.map.lib.ClusterItem;

/**
 * A marker position handed to the map's clustering.
 */
public class RegionItem implements ClusterItem {
    private final LatLng latLng;

    public RegionItem(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }
}
