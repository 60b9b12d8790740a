package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/** Stand-in for the AMap search SDK's PoiResult: one page of places found for a query (see PoiSearch). */
public final class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
        this.query = query;
        this.pois = pois;
    }

    public final PoiSearch.Query getQuery() {
        return query;
    }

    public final ArrayList<PoiItem> getPois() {
        return pois;
    }
}
