/*
 * Carries the four texts of the store's trial card; with getters only, each field stays null until
 * something outside the class fills it.
 */
package com.fenvirio.model;

/**
 * The "try VIP" card of the store.
 */
public class ExperienceVipModel {
    private String icon;
    private String title;
    private String description;
    private String buttonText;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }
}
