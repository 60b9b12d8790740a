/*
 * Pairs two StoreProductsBenefitsVipModel entries, one under vip and one under svip, using the
 * same type for both tiers.
 */
package com.fenvirio.model;

public class StoreProductsBenefitsModel {
    private StoreProductsBenefitsVipModel vip;
    private StoreProductsBenefitsVipModel svip;

    public StoreProductsBenefitsVipModel getVip() {
        return vip;
    }

    public void setVip(StoreProductsBenefitsVipModel vip) {
        this.vip = vip;
    }

    public StoreProductsBenefitsVipModel getSvip() {
        return svip;
    }

    public void setSvip(StoreProductsBenefitsVipModel svip) {
        this.svip = svip;
    }
}
