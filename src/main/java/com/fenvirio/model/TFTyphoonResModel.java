/*
 * Holds one tracked item's identity, name, time strings and a single track object, plus a
 * selection flag. The strings latest, start and update are kept exactly as set, with no parsing or
 * checking.
 */
package com.fenvirio.model;

public class TFTyphoonResModel {
    private String latest;
    private String name;
    /**
     * Defaults to false. It is read through isSelected() and written through setSelected(), since
     * the field name already starts with is.
     */
    private boolean isSelected;

    private String sid;
    private String  start;
    private TFTyphoonTrackModel track;
    private String  update;

    public String getLatest() {
        return latest;
    }

    public String getName() {
        return name;
    }

    public String getSid() {
        return sid;
    }

    public String getStart() {
        return start;
    }

    public TFTyphoonTrackModel getTrack() {
        return track;
    }

    public String getUpdate() {
        return update;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setTrack(TFTyphoonTrackModel track) {
        this.track = track;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
