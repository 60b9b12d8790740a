/*
 * Wraps one GoBafDataSet in a dataset field that stays null until setDataset is called.
 */
package com.fenvirio.model;

public class GoBafResponse {

    private GoBafDataSet dataset;

    public GoBafDataSet getDataset() {
        return dataset;
    }

    public void setDataset(GoBafDataSet dataset) {
        this.dataset = dataset;
    }

}
