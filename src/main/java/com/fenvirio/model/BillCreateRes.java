/*
 * Response wrapper pairing an integer code with a BillCreateData payload; the payload stays null
 * until set.
 */
package com.fenvirio.model;

public class BillCreateRes {
    private int code;
    private BillCreateData data;

    public int getCode() {
        return code;
    }

    public BillCreateData getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BillCreateData data) {
        this.data = data;
    }
}
