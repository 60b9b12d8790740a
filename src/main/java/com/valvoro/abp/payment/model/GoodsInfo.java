/*
 * Serializable product record that carries catalogue data (id, name, description, CNY and USD
 * prices, tier, usage period, sales count, image URLs, iOS product id) together with data added
 * while paying: the amount paid, the bill number and a PreWepayInfo result. Apart from isSelect
 * and tag, which have only getters here, every field is a plain get/set pair with no checks.
 * MoreBean is a non-static inner class, so each instance holds a reference to the GoodsInfo that
 * created it and is serialized along with it.
 */
package com.valvoro.abp.payment.model;

import com.valvoro.payModule.pay.model.PreWepayInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsInfo implements Serializable {
    private long proid;//商品id
    private String proname;//商品名称
    private String prodetail;//商品描述
    /**
     * Boxed so it can be null; PayUtils.getPrice(Double, Double) treats a null or non-positive
     * price as missing and falls back to the other currency.
     */
    private Double cny;//价格 人民币
    private Double usd;//价格 美元
    private int tier;// 商品档次
    private int cachetime;//使用期限
    /**
     * Primitive, so it reads 0.0 until setPayamount is called.
     */
    private double payamount;//实际付款金额
    private MoreBean more;
    private String billno;// 订单号
    /**
     * No access modifier, so classes in this package can read and write it without going through
     * the accessors.
     */
    PreWepayInfo preWepayInfo;
    /**
     * Has no setter here, so it stays false unless it is written by something other than this
     * class's methods.
     */
    private boolean isSelect;// the store's preselected product
    private String tag;// badge on the product card, e.g. "Best value"

    public boolean isSelect() {
        return isSelect;
    }

    public String getTag() {
        return tag;
    }

    public PreWepayInfo getPreWepayInfo() {
        return preWepayInfo;
    }

    public void setPreWepayInfo(PreWepayInfo preWepayInfo) {
        this.preWepayInfo = preWepayInfo;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public double getPayamount() {
        return payamount;
    }

    public void setPayamount(double payamount) {
        this.payamount = payamount;
    }

    public MoreBean getMore() {
        return more;
    }

    public void setMore(MoreBean more) {
        this.more = more;
    }

    public long getProid() {
        return proid;
    }

    public void setProid(long proid) {
        this.proid = proid;
    }

    public Double getCny() {
        return cny;
    }

    public void setCny(Double cny) {
        this.cny = cny;
    }

    public Double getUsd() {
        return usd;
    }

    public void setUsd(Double usd) {
        this.usd = usd;
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public int getCachetime() {
        return cachetime;
    }

    public void setCachetime(int cachetime) {
        this.cachetime = cachetime;
    }

    public String getProname() {
        return proname;
    }

    public String getProdetail() {
        return prodetail;
    }

    public void setProdetail(String prodetail) {
        this.prodetail = prodetail;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    private int sellCounts;// 销售数量
    public int getSellCounts() {
        return sellCounts;
    }
    public void setSellCounts(int sellCounts) {
        this.sellCounts = sellCounts;
    }

    public String getIosProid() {
        return iosProid;
    }
    public void setIosProid(String iosProid) {
        this.iosProid = iosProid;
    }

    private String iosProid;
    private ArrayList<String> imgUrl;// 图片
    public ArrayList<String> getImgUrl() {
        return imgUrl;
    }
    public void setImgUrl(ArrayList<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public class MoreBean implements Serializable {

        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
