/*
 * Holds one city-level row for a multi-type list: an administrative region and its price, plus an
 * optional download record.
 */
package com.valvoro.abp.setting.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvoro.db.publicDB.model.AdministrationModel;
import com.valvoro.db.publicDB.model.DownloadRecord;
import com.valvoro.db.publicDB.model.RegionPrice;

public class CityBean implements MultiItemEntity {
    AdministrationModel region;
    RegionPrice regionPrice;
    DownloadRecord downloadRecord;

    /**
     * The two-argument form leaves downloadRecord null, so getDownloadRecord returns null until
     * setDownloadRecord is called.
     */
    public CityBean(AdministrationModel region, RegionPrice regionPrice) {
        this.region = region;
        this.regionPrice = regionPrice;
    }

    public CityBean(AdministrationModel region, RegionPrice regionPrice, DownloadRecord downloadRecord) {
        this.region = region;
        this.regionPrice = regionPrice;
        this.downloadRecord = downloadRecord;
    }

    public AdministrationModel getRegion() {
        return region;
    }

    public void setRegion(AdministrationModel region) {
        this.region = region;
    }

    public RegionPrice getRegionPrice() {
        return regionPrice;
    }

    public void setRegionPrice(RegionPrice regionPrice) {
        this.regionPrice = regionPrice;
    }

    public DownloadRecord getDownloadRecord() {
        return downloadRecord;
    }

    public void setDownloadRecord(DownloadRecord downloadRecord) {
        this.downloadRecord = downloadRecord;
    }

    /**
     * The fixed type 1 sets city rows apart from CountryBean rows (0) and DownloadBean rows (5),
     * which implement the same interface.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
