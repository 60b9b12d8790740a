/*
 * Wrapper whose data field carries one StoreProductsV3Data; it does not extend BaseRes.
 */
package com.fenvirio.model;

public class StoreProductsV3Response {

    private StoreProductsV3Data data;

    public StoreProductsV3Data getData() {
        return data;
    }

    public void setData(StoreProductsV3Data data) {
        this.data = data;
    }
}
