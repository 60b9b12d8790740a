/*
 * Row that tracks a download's progress by a region code string, with an optional price attached
 * later.
 */
package com.valvoro.abp.setting.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvoro.db.publicDB.model.RegionPrice;

public class DownloadBean implements MultiItemEntity {
    RegionPrice regionPrice;
    String hasc;
    int progress;

    /**
     * regionPrice is not a constructor argument and stays null until setRegionPrice is called.
     */
    public DownloadBean( String hasc,int progress) {
        this.hasc = hasc;
        this.progress = progress;
    }

    public RegionPrice getRegionPrice() {
        return regionPrice;
    }

    public void setRegionPrice(RegionPrice regionPrice) {
        this.regionPrice = regionPrice;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Type 5 sets download rows apart from country (0) and city (1) rows.
     */
    @Override
    public int getItemType() {
        return 5;
    }
}
