/*
 * One privilege row: a title and three values, one for each tier (normal, vip, svip). The values
 * are typed as Object, so each can hold any kind of value.
 */
package com.fenvirio.model;

public class StoreProductsPrivilegesListModel {
    private Object normal;
    private Object vip;
    private Object svip;
    private String title;

    /**
     * This is the only constructor and it needs all four values; the setters can change them
     * afterwards.
     */
    public StoreProductsPrivilegesListModel(Object normal, Object vip, Object svip,String title) {
        this.normal = normal;
        this.vip = vip;
        this.svip = svip;
        this.title = title;
    }

    public Object getNormal() {
        return normal;
    }

    public void setNormal(Object normal) {
        this.normal = normal;
    }

    public Object getVip() {
        return vip;
    }

    public void setVip(Object vip) {
        this.vip = vip;
    }

    public Object getSvip() {
        return svip;
    }

    public void setSvip(Object svip) {
        this.svip = svip;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
