/*
 * Pairs two StoreProductsTryingVipModel entries under vip and svip, with the same shape as
 * StoreProductsBenefitsModel but a different entry type.
 */
package com.fenvirio.model;

public class StoreProductsTryingModel {
    private StoreProductsTryingVipModel vip;
    private StoreProductsTryingVipModel svip;

    public StoreProductsTryingVipModel getVip() {
        return vip;
    }

    public void setVip(StoreProductsTryingVipModel vip) {
        this.vip = vip;
    }

    public StoreProductsTryingVipModel getSvip() {
        return svip;
    }

    public void setSvip(StoreProductsTryingVipModel svip) {
        this.svip = svip;
    }
}
