/*
 * Callback interface receiving an AMap 2D marker and a list of cluster items.
 */
package com.valvoro.util.map.lib;

import com.amap.api.maps2d.model.Marker;

import java.util.List;

/**
 * 标记点击监听
 */

public interface ClusterClickListener {

    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
