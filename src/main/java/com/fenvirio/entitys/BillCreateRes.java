/*
 * Pairs an integer result code with a BillCreateData payload; data stays null until it is set.
 */
package com.fenvirio.entitys;

public class BillCreateRes {
    private int code;
    private BillCreateData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BillCreateData getData() {
        return data;
    }

    public void setData(BillCreateData data) {
        this.data = data;
    }
}
