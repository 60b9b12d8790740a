package com.fenvirio.model;

/**
 * A fish model (fishing template) of the list; isVip 1 marks VIP-only models.
 */
public class FishModeItemModel {
    private long id;
    private int isVip;

    public long getId() {
        return id;
    }

    public int getIsVip() {
        return isVip;
    }
}
