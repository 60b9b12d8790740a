/*
 * Groups a GoodsInfo product list with four single models: vip question, experience vip, vip
 * privileges and vip privileges comparison. Unlike StoreProductsData, it has no title, trying or
 * benefits parts. Its privilege data is held as models rather than as a list of rows.
 */
package com.fenvirio.model;

import com.valvoro.abp.payment.model.GoodsInfo;

import java.util.List;

public class StoreProductsV3Data {
    /**
     * The setter stores this list reference and the getter returns that same reference.
     */
    private List<GoodsInfo> products;
    private VipQuestionModel vipQuestion;
    private ExperienceVipModel experienceVip;
    private VipPrivilegesModel vipPrivileges;
    private VipPrivilegesCompareModel vipPrivilegesCompare;

    public List<GoodsInfo> getProducts() {
        return products;
    }

    public void setProducts(List<GoodsInfo> products) {
        this.products = products;
    }

    public VipQuestionModel getVipQuestion() {
        return vipQuestion;
    }

    public void setVipQuestion(VipQuestionModel vipQuestion) {
        this.vipQuestion = vipQuestion;
    }

    public ExperienceVipModel getExperienceVip() {
        return experienceVip;
    }

    public void setExperienceVip(ExperienceVipModel experienceVip) {
        this.experienceVip = experienceVip;
    }

    public VipPrivilegesModel getVipPrivileges() {
        return vipPrivileges;
    }

    public void setVipPrivileges(VipPrivilegesModel vipPrivileges) {
        this.vipPrivileges = vipPrivileges;
    }

    public VipPrivilegesCompareModel getVipPrivilegesCompare() {
        return vipPrivilegesCompare;
    }

    public void setVipPrivilegesCompare(VipPrivilegesCompareModel vipPrivilegesCompare) {
        this.vipPrivilegesCompare = vipPrivilegesCompare;
    }
}
