package com.fenvirio.model;

/**
 * Answer of the fish model list.
 */
public class FishModelListRes {
    private FishModelListDataModel data;

    public FishModelListDataModel getData() {
        return data;
    }
}
