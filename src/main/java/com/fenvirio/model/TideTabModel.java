/*
 * Describes one tab in a tab bar: a tag, a label, int colour and image values for the selected
 * state and for two unselected variants, and a selected flag. Seven TAB_ string constants are
 * defined for the tag. The model does not choose which colour or image applies; a reader checks
 * selected and picks among the fields.
 */
package com.fenvirio.model;

public class TideTabModel {
    /**
     * Plain string values; setTag accepts any string and does not check it against these.
     */
    public final static String TAB_TIDE = "TAB_TIDE";
    public final static String TAB_CURRENTS = "TAB_CURRENTS";
    public final static String TAB_WEATHER = "TAB_WEATHER";
    public final static String TAB_CALENDAR = "TAB_CALENDAR";
    public final static String TAB_MICROBE = "TAB_MICROBE";
    public final static String TAB_FISHING = "TAB_FISHING";
    public final static String TAB_WAVE = "TAB_WAVE";

    private String tag;
    private String text;
    /**
     * Colour and image values are kept as plain ints with no validation.
     */
    private int textColorSelected;
    private int textColorNormal;
    /**
     * The 2 fields give a second unselected colour and image next to textColorNormal and
     * normalImage, and they are set and read independently of them.
     */
    private int textColorNormal2;
    private int selectedImage;
    private int normalImage;
    private int normalImage2;
    private boolean selected;

    public int getNormalImage() {
        return normalImage;
    }

    public int getNormalImage2() {
        return normalImage2;
    }

    public int getSelectedImage() {
        return selectedImage;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public int getTextColorNormal() {
        return textColorNormal;
    }

    public int getTextColorNormal2() {
        return textColorNormal2;
    }

    public int getTextColorSelected() {
        return textColorSelected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setNormalImage(int normalImage) {
        this.normalImage = normalImage;
    }

    public void setNormalImage2(int normalImage2) {
        this.normalImage2 = normalImage2;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedImage(int selectedImage) {
        this.selectedImage = selectedImage;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColorNormal(int textColorNormal) {
        this.textColorNormal = textColorNormal;
    }

    public void setTextColorNormal2(int textColorNormal2) {
        this.textColorNormal2 = textColorNormal2;
    }

    public void setTextColorSelected(int textColorSelected) {
        this.textColorSelected = textColorSelected;
    }
}
