package com.valvoro.abp.payment.model;

/**
 * One product line of a new bill: the product id and how many; sent as JSON in "proarray".
 */
public class CreateOrderParams {
    private final long proid;
    private final int count;

    public CreateOrderParams(long proid, int count) {
        this.proid = proid;
        this.count = count;
    }
}
