/*
 * Wraps a single AqiDataSet in the field dataset, which is null until set.
 */
package com.fenvirio.model;

public class AqiResponse {
    private AqiDataSet dataset;

    public AqiDataSet getDataset() {
        return dataset;
    }

    public void setDataset(AqiDataSet dataset) {
        this.dataset = dataset;
    }
}
