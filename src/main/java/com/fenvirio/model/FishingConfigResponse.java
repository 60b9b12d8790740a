package com.fenvirio.model;

import java.util.List;

/**
 * Answer of the fishing-index templates.
 */
public class FishingConfigResponse {
    private List<FishingConfigData> data;

    public List<FishingConfigData> getData() {
        return data;
    }
}
