package com.fenvirio.model;

import java.util.List;

/**
 * One page of fish models.
 */
public class FishModelListDataModel {
    private List<FishModeItemModel> list;

    public List<FishModeItemModel> getList() {
        return list;
    }
}
