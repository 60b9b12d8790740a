package com.fenvirio.myinterface;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

/**
 * Download taps on the rows of the AMap offline map list.
 */
public interface OnOfflineItemClickListener {
    void onDownloadClick(OfflineMapCity city);

    void onProvinceDownloadClick(OfflineMapProvince province);
}
