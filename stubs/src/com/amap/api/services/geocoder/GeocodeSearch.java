package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's GeocodeSearch (this class is taken before the served jar's;
 * the jar's queries, results and addresses are used as they are). The real one asks AMap's
 * servers, which can't be reached here; this one gives a point the address of the nearest named
 * place of core/places.json, and that place as the area (AOI) the point lies in when it is within
 * the query's radius. The answer comes on the main thread.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint at = query.getPoint();
        PoiItem nearest = null;
        float best = Float.MAX_VALUE;
        float[] d = new float[1];
        for (PoiItem p : Places.all()) {
            Location.distanceBetween(at.getLatitude(), at.getLongitude(),
                    p.getLatLonPoint().getLatitude(), p.getLatLonPoint().getLongitude(), d);
            if (d[0] < best) {
                best = d[0];
                nearest = p;
            }
        }
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress(nearest.getSnippet());
        address.setCity(nearest.getCityName());
        List<AoiItem> aois = new ArrayList<>();
        if (best <= query.getRadius()) {
            AoiItem aoi = new AoiItem();
            aoi.setName(nearest.getTitle());
            aoi.setLocation(nearest.getLatLonPoint());
            aois.add(aoi);
        }
        address.setAois(aois);
        RegeocodeResult result = new RegeocodeResult(query, address);
        handler.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
