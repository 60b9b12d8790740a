/*
 * Interface mapping an int clusterNum value to a Drawable for the cluster marker.
 */
package com.valvoro.util.map.lib;

import android.graphics.drawable.Drawable;

/**
 * 自定义聚合标注图片
 */

public interface ClusterRender {

    Drawable getDrawAble(int clusterNum);

}
