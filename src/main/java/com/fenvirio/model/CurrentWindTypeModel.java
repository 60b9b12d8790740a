package com.fenvirio.model;

/**
 * One wind height in the wind-height dropdown: its key (e.g. "10m"), its label and whether it is
 * the one shown now.
 */
public class CurrentWindTypeModel {
    private String tabType;
    private String tabText;
    private boolean selected;

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getTabText() {
        return tabText;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
