package com.fenvirio.model;

import java.util.List;

/**
 * The VIP privileges block of the store.
 */
public class VipPrivilegesModel {
    private String title;
    private List<VipPrivilegesItemModel> items;

    public String getTitle() {
        return title;
    }

    public List<VipPrivilegesItemModel> getItems() {
        return items;
    }
}
