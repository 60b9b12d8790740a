package com.valvoro.network;

import com.valvoro.db.publicDB.model.RegionPrice;

import java.util.List;

/**
 * Answer of the offline package prices changed since the last sync.
 */
public class RegionPriceBean {
    private List<RegionPrice> data;

    public List<RegionPrice> getData() {
        return data;
    }
}
