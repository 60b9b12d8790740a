/*
 * Holds one privilege's icon and title, both null until filled from outside.
 */
package com.fenvirio.model;

/**
 * One VIP privilege.
 */
public class VipPrivilegesItemModel {
    private String icon;
    private String title;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
