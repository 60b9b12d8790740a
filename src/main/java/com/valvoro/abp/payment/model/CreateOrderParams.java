package com.valvoro.abp.payment.model;

/**
 * One entry of the "proarray" JSON sent to bill create: a product and how many of it.
 */
public class CreateOrderParams {
    private long proid;
    private int count;

    public CreateOrderParams(long proid, int count) {
        this.proid = proid;
        this.count = count;
    }
}
