package com.fenvirio.model;

/**
 * Answer of saving a fish model; data is null when it was not saved.
 */
public class FishModelSaveRes {
    private FishModelSaveDataModel data;

    public FishModelSaveDataModel getData() {
        return data;
    }
}
