package com.valvoro.abp.payment.model;

/**
 * One line of a product's detail (GoodsInfo.prodetail holds a JSON list of them): its title and
 * its value.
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
