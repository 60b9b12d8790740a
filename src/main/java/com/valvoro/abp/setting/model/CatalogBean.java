package com.valvoro.abp.setting.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Header row (item type 3) with the sort letter of the countries below it.
 */
public class CatalogBean implements MultiItemEntity {
    private final String catalog;

    public CatalogBean(String catalog) {
        this.catalog = catalog;
    }

    public String getCatalog() {
        return catalog;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
