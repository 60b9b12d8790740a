package com.fenvirio.model;

/**
 * One tab of the hourly chart's tab list: its icon, its label and whether it is the chosen one.
 */
public class WeatherHourChartTabModel {
    private int tabImageResId;
    private String tabText;
    private boolean selected;

    public int getTabImageResId() {
        return tabImageResId;
    }

    public void setTabImageResId(int tabImageResId) {
        this.tabImageResId = tabImageResId;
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
