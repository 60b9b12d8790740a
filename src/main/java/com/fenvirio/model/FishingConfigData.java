package com.fenvirio.model;

import java.util.List;

/**
 * One fishing-index template: type 1 sea, 2 fresh water, with its weighted items.
 */
public class FishingConfigData {
    private long id;
    private int type;
    private String title;
    private List<YQFishingIndexModel> config;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<YQFishingIndexModel> getConfig() {
        return config;
    }
}
