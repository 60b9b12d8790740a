/*
 * Country-level row that can expand to show CityBean children, which the expandable base class
 * holds. Besides the country code and its price, it carries an optional download record, a
 * location flag and a region code string, all of which the caller sets after construction.
 */
package com.valvoro.abp.setting.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvoro.db.publicDB.model.CountryCode;
import com.valvoro.db.publicDB.model.DownloadRecord;
import com.valvoro.db.publicDB.model.RegionPrice;

public class CountryBean extends AbstractExpandableItem<CityBean> implements MultiItemEntity {
    /**
     * Defaults to false; only setLocation changes it.
     */
    boolean isLocation;
    CountryCode country;
    RegionPrice regionPrice;
    DownloadRecord downloadRecord;
    /**
     * Neither constructor sets this, so it stays null until setRegionHasc is called.
     */
    private String regionHasc;
    /**
     * Leaves downloadRecord null; use the three-argument form or setDownloadRecord to attach one.
     */
    public CountryBean(CountryCode country, RegionPrice regionPrice) {
        this.country = country;
        this.regionPrice = regionPrice;
    }
    public CountryBean(CountryCode country, RegionPrice regionPrice, DownloadRecord downloadRecord) {
        this.country = country;
        this.regionPrice = regionPrice;
        this.downloadRecord = downloadRecord;
    }

    public DownloadRecord getDownloadRecord() {
        return downloadRecord;
    }

    public void setDownloadRecord(DownloadRecord downloadRecord) {
        this.downloadRecord = downloadRecord;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    public String getRegionHasc() {
        return regionHasc;
    }

    public void setRegionHasc(String regionHasc) {
        this.regionHasc = regionHasc;
    }

    public CountryCode getCountry() {
        return country;
    }

    public void setCountry(CountryCode country) {
        this.country = country;
    }

    public RegionPrice getRegionPrice() {
        return regionPrice;
    }

    public void setRegionPrice(RegionPrice regionPrice) {
        this.regionPrice = regionPrice;
    }

    /**
     * Type 0 marks country rows, while CityBean returns 1.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Fixed at 0, placing every country at the top level of the expandable hierarchy.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
