package com.valvoro.util.map.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.valvoro.util.map.MapTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * 点聚合: items whose screen positions lie within clusterSize pixels of a cluster's first item are
 * drawn as one marker showing their count. A tap on such a marker goes to the click listener with
 * the items it stands for.
 */
public class ClusterOverlay {
    private final AMap mAMap;
    private final Context mContext;
    private final int mClusterSize;
    private final List<ClusterItem> mItems = new ArrayList<>();
    private final List<Marker> mMarkers = new ArrayList<>();
    private ClusterRender mClusterRender;
    private ClusterClickListener mClusterClickListener;

    /**
     * @param clusterSize radius of a cluster in screen pixels
     * @param type        the kind of points shown; all items are grouped alike
     */
    public ClusterOverlay(AMap amap, int clusterSize, Context context, MapTypes type) {
        mAMap = amap;
        mClusterSize = clusterSize;
        mContext = context;
        mAMap.setOnMarkerClickListener(marker -> {
            Object items = marker.getObject();
            if (mClusterClickListener == null || !(items instanceof Cluster)) return false;
            mClusterClickListener.onClick(marker, ((Cluster) items).items);
            return true;
        });
    }

    public void setClusterRenderer(ClusterRender render) {
        mClusterRender = render;
    }

    public void setOnClusterClickListener(ClusterClickListener listener) {
        mClusterClickListener = listener;
    }

    public void addClusterItem(ClusterItem item) {
        mItems.add(item);
        draw();
    }

    /** Groups every item anew and replaces the cluster markers; also run when the camera stops. */
    public void draw() {
        for (Marker marker : mMarkers) marker.remove();
        mMarkers.clear();
        List<Cluster> clusters = new ArrayList<>();
        for (ClusterItem item : mItems) {
            Point p = mAMap.getProjection().toScreenLocation(item.getPosition());
            Cluster home = null;
            for (Cluster c : clusters) {
                if (Math.hypot(p.x - c.center.x, p.y - c.center.y) < mClusterSize) {
                    home = c;
                    break;
                }
            }
            if (home == null) {
                home = new Cluster(item.getPosition(), p);
                clusters.add(home);
            }
            home.items.add(item);
        }
        for (Cluster c : clusters) {
            TextView count = new TextView(mContext);
            count.setText(String.valueOf(c.items.size()));
            count.setTextColor(Color.WHITE);
            count.setGravity(Gravity.CENTER);
            if (mClusterRender != null) count.setBackground(mClusterRender.getDrawAble(c.items.size()));
            Marker marker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(c.position)
                    .icon(BitmapDescriptorFactory.fromView(count)));
            marker.setObject(c);
            mMarkers.add(marker);
        }
    }

    private static class Cluster {
        final LatLng position;
        final Point center;
        final List<ClusterItem> items = new ArrayList<>();

        Cluster(LatLng position, Point center) {
            this.position = position;
            this.center = center;
        }
    }
}
