/*
 * Decodes two geohashes into coordinate pairs and shows a NavMapDialog. The dialog's two callbacks
 * each dismiss it and then hand the decoded target to NaviUtil, either through naviByBaidu after
 * NaviUtil.gcj02_To_Bd09 or through naviByGaode.
 */
package com.fenvirio.utils;

import android.app.Activity;

import com.amap.api.maps.CoordinateConverter;
import com.valvoro.abp.home.newMap.AmapMapUtil;
import com.valvoro.util.Global;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.map.NaviUtil;
import com.fenvirio.dialog.NavMapDialog;

public class AnglerMapUtils {

    public static void startNavigate(Activity context, String mineGeohash, String pinPosGeohash){
        final double[] mineLatLng = Geohash.decode(mineGeohash);
        final double[] pinPositionLatLng = Geohash.decode(pinPosGeohash);
        // The dialog is shown only when the target decodes to exactly two values; otherwise the
        // call returns without any feedback.
        if (pinPositionLatLng.length != 2)
            return;
        final NavMapDialog dialog = new NavMapDialog(context);
        dialog.setCallBack(new NavMapDialog.CallBack() {
            @Override
            public void bdBack() {
                dialog.dismiss();
                double[] bd_center = NaviUtil.gcj02_To_Bd09(pinPositionLatLng[0], pinPositionLatLng[1]);
                NaviUtil.naviByBaidu(context,mineLatLng[0], mineLatLng[1], bd_center[0], bd_center[1]);
            }

            @Override
            public void gdBack() {
                dialog.dismiss();
                double[] center;
                // When Global.MAP_SERVICE equals Global.MAP_GAODE, the decoded point is passed on
                // unchanged. Otherwise it first goes through AmapMapUtil.convertLatLng with
                // CoordType.GOOGLE as the source type. No origin is passed on this path.
                if(Global.MAP_SERVICE == Global.MAP_GAODE){
                    center = pinPositionLatLng;
                }else{
                    center = AmapMapUtil.convertLatLng(context, CoordinateConverter.CoordType.GOOGLE,pinPositionLatLng);
                }
                NaviUtil.naviByGaode(context, center[0], center[1], "0");
            }
        });
        dialog.show();
    }
}
