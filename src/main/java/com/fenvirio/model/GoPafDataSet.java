/*
 * Carries numeric series as separate lists, one per name, with ftime as a string list; the names
 * match the single-value fields of CurrentsItemModel. Getters return the stored list objects, and
 * setters keep the caller's references.
 */
package com.fenvirio.model;

import java.util.List;

public class GoPafDataSet {
    private List<Double> oa;
    private List<Double> ol;
    private List<String> ftime;
    private List<Double> so;
    /**
     * sst alone holds Float rather than Double, matching CurrentsItemModel's Float sst. Passing
     * its entries to setMinSst or setMaxSst unboxes them, so a null entry throws there.
     */
    private List<Float> sst;
    private List<Double> totala;
    private List<Double> totall;
    private List<Double> zos;

    public List<Double> getOa() {
        return oa;
    }

    public List<Double> getOl() {
        return ol;
    }

    public List<String> getFtime() {
        return ftime;
    }

    public List<Double> getSo() {
        return so;
    }

    public List<Float> getSst() {
        return sst;
    }

    public List<Double> getTotala() {
        return totala;
    }

    public List<Double> getTotall() {
        return totall;
    }

    public List<Double> getZos() {
        return zos;
    }

    public void setOa(List<Double> oa) {
        this.oa = oa;
    }

    public void setOl(List<Double> ol) {
        this.ol = ol;
    }

    public void setFtime(List<String> ftime) {
        this.ftime = ftime;
    }

    public void setSo(List<Double> so) {
        this.so = so;
    }

    public void setSst(List<Float> sst) {
        this.sst = sst;
    }

    public void setTotala(List<Double> totala) {
        this.totala = totala;
    }

    public void setTotall(List<Double> totall) {
        this.totall = totall;
    }

    public void setZos(List<Double> zos) {
        this.zos = zos;
    }
}
