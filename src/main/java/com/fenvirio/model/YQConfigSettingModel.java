/*
 * One tab of the template settings, with its type, label and chosen flag. On a type 0 tab the
 * server fields keep their defaults until set: id 0, title and config null.
 */
package com.fenvirio.model;

import java.util.List;

/**
 * One tab of the template settings: type 0 "create", 1 sea, 2 freshwater; server templates also
 * carry their id, title and factors.
 */
public class YQConfigSettingModel {
    private int type;
    private String text;
    /**
     * resId and selectedResId are two resource ids, and the selected flag lets a caller choose
     * which one to draw.
     */
    private int resId;
    private int selectedResId;
    private boolean selected;
    /**
     * Defaults to 0, so a tab whose id was never set reads as 0.
     */
    private long id;
    private String title;
    private List<YQFishingIndexModel> config;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getSelectedResId() {
        return selectedResId;
    }

    public void setSelectedResId(int selectedResId) {
        this.selectedResId = selectedResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<YQFishingIndexModel> getConfig() {
        return config;
    }

    /**
     * Stores the given list itself, so later edits to that list also change this tab's factors.
     */
    public void setConfig(List<YQFishingIndexModel> config) {
        this.config = config;
    }
}
