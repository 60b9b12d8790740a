package com.fenvirio.model;

/**
 * Product texts, parsed from a product's prodetail JSON.
 */
public class StoreProductsProDetailModel {
    private String title;
    private String subtitle;
    private String delSubtitle;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDelSubtitle() {
        return delSubtitle;
    }
}
