/*
 * Groups a title model, trying and benefits models (each split into vip and svip), a GoodsInfo
 * product list and a list of StoreProductsPrivilegesListModel rows. Every field is a plain
 * reference that the setter stores and the getter returns unchanged.
 */
package com.fenvirio.model;

import com.valvoro.abp.payment.model.GoodsInfo;

import java.util.List;

public class StoreProductsData {
    private StoreProductsTitleModel title;
    private StoreProductsTryingModel trying;
    private StoreProductsBenefitsModel benefits;
    /**
     * The setter stores this list reference and the getter returns that same reference, so changes
     * made through the returned list show up here.
     */
    private List<GoodsInfo> products;
    private List<StoreProductsPrivilegesListModel> privileges;

    public StoreProductsTitleModel getTitle() {
        return title;
    }

    public void setTitle(StoreProductsTitleModel title) {
        this.title = title;
    }

    public StoreProductsTryingModel getTrying() {
        return trying;
    }

    public void setTrying(StoreProductsTryingModel trying) {
        this.trying = trying;
    }

    public StoreProductsBenefitsModel getBenefits() {
        return benefits;
    }

    public void setBenefits(StoreProductsBenefitsModel benefits) {
        this.benefits = benefits;
    }

    public List<GoodsInfo> getProducts() {
        return products;
    }

    public void setProducts(List<GoodsInfo> products) {
        this.products = products;
    }

    public List<StoreProductsPrivilegesListModel> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(List<StoreProductsPrivilegesListModel> privileges) {
        this.privileges = privileges;
    }
}
