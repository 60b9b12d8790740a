package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for the AMap search SDK's PoiSearch (this class, with PoiResult, is taken before the
 * served jar's; the jar's PoiItem, LatLonPoint and AMapException are used as they are). The real
 * search asks AMap's servers, which can't be reached here; this one looks through the named places
 * of core/places.json: a place is found when every word typed is in its name, type, address or
 * city. Places in the query's city come first; the page asked for is reported on the main thread.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to look for (words, a category, a city) and which page (the first is 0) of how many places. */
    public static class Query {
        private final String query;
        private final String city;
        private int pageNum;
        private int pageSize = 20;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        int inCity = 0;
        String[] words = query.query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (PoiItem p : Places.all()) {
            String text = (p.getTitle() + " " + p.getTypeDes() + " " + p.getSnippet() + " " + p.getCityName()).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (!all) continue;
            if (p.getCityName().equalsIgnoreCase(query.city)) found.add(inCity++, p); else found.add(p);
        }
        int from = Math.min(query.pageNum * query.pageSize, found.size());
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(from + query.pageSize, found.size())));
        handler.post(() -> {
            if (listener != null) listener.onPoiSearched(new PoiResult(query, page), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
