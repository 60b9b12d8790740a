package com.fenvirio.model;

/**
 * A fish model (fishing template) of the list; isVip 1 marks VIP-only models.
 */
public class FishModeItemModel {
    private long id;
    private int isVip;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsVip() {
        return isVip;
    }
}
