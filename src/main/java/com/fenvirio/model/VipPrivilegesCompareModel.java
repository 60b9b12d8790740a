package com.fenvirio.model;

import java.util.List;

/**
 * The block comparing privileges of the user levels.
 */
public class VipPrivilegesCompareModel {
    private String title;
    private List<StoreProductsPrivilegesListModel> items;

    public String getTitle() {
        return title;
    }

    public List<StoreProductsPrivilegesListModel> getItems() {
        return items;
    }
}
