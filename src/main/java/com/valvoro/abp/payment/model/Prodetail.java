package com.valvoro.abp.payment.model;

/**
 * One line of a product's detail list (the JSON in GoodsInfo.prodetail): a title and its value.
 */
public class Prodetail {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
