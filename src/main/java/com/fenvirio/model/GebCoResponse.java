/*
 * Wraps one GebCoData object as data, null until setData is called.
 */
package com.fenvirio.model;

public class GebCoResponse {
    private GebCoData data;

    public GebCoData getData() {
        return data;
    }

    public void setData(GebCoData data) {
        this.data = data;
    }
}
