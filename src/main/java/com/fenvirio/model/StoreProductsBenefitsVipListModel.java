package com.fenvirio.model;

/**
 * One benefit row of a VIP level.
 */
public class StoreProductsBenefitsVipListModel {
    private String icon;
    private String title;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
