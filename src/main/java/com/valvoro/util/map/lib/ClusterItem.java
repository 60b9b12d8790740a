package com.valvoro.util.map.lib;

import com.amap.api.maps2d.model.LatLng;

/**
 * 标注点
 */

public interface ClusterItem {

    /**
     * 获取标注的位置经纬度
     */
    LatLng getPosition();

}
