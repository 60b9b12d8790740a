/*
 * Wraps one GoPafDataSet in a dataset field that stays null until setDataset is called.
 */
package com.fenvirio.model;

public class GoPafResponse {

    private GoPafDataSet dataset;

    public GoPafDataSet getDataset() {
        return dataset;
    }

    public void setDataset(GoPafDataSet dataset) {
        this.dataset = dataset;
    }
}
