package com.valvoro.abp.setting.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Section title row (item type 4) of the download manager: downloading or downloaded.
 */
public class DownTitleBean implements MultiItemEntity {
    private final String title;

    public DownTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
