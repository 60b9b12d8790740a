/*
 * Holds a second column-style dataset of per-variable lists alongside the ftime strings. Each list
 * is stored and returned by reference and is null until set.
 */
package com.fenvirio.entitys;

import java.util.List;

public class GoPafDataSet {

    /**
     * As in the other dataset, list lengths are not checked against each other.
     */
    private List<String> ftime;
    /**
     * sst is the only Float list and the other numeric lists are Double, so combining them widens
     * the Float values.
     */
    private List<Float> sst;
    private List<Double> zos;
    private List<Double> oa;
    private List<Double> ol;
    private List<Double> totala;
    private List<Double> totall;
    private List<Double> so;


    public List<String> getFtime() {
        return ftime;
    }

    public void setFtime(List<String> ftime) {
        this.ftime = ftime;
    }

    public List<Float> getSst() {
        return sst;
    }

    public void setSst(List<Float> sst) {
        this.sst = sst;
    }

    public List<Double> getSo() {
        return so;
    }

    public void setSo(List<Double> so) {
        this.so = so;
    }

    public List<Double> getZos() {
        return zos;
    }

    public void setZos(List<Double> zos) {
        this.zos = zos;
    }

    public List<Double> getOa() {
        return oa;
    }

    public void setOa(List<Double> oa) {
        this.oa = oa;
    }

    public List<Double> getOl() {
        return ol;
    }

    public void setOl(List<Double> ol) {
        this.ol = ol;
    }

    public List<Double> getTotala() {
        return totala;
    }

    public void setTotala(List<Double> totala) {
        this.totala = totala;
    }

    public List<Double> getTotall() {
        return totall;
    }

    public void setTotall(List<Double> totall) {
        this.totall = totall;
    }
}
