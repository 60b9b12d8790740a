/*
 * Carries numeric series as separate Double lists, plus a String list named ftime, under names
 * that match the single-value fields of MicrobeItemModel one for one. Setters store the caller's
 * list reference and getters hand back that same list, so no copy is made in either direction.
 */
package com.fenvirio.model;

import java.util.List;

public class GoBafDataSet {
    /**
     * Every list is null until its setter runs, and nothing here aligns their lengths. Code that
     * builds MicrobeItemModel items by index must check each list for null and check its size.
     */
    private List<Double> chl;
    /**
     * depth is a list of Double here, but the matching field in MicrobeItemModel is a primitive
     * double, so unboxing a null entry into it throws NullPointerException.
     */
    private List<Double> depth;
    private List<Double> fe;
    private List<String> ftime;
    private List<Double> no3;
    private List<Double> nppv;
    private List<Double> o2;
    private List<Double> ph;
    private List<Double> phyc;
    private List<Double> po4;
    private List<Double> si;
    private List<Double> spco2;

    public void setChl(List<Double> chl) {
        this.chl = chl;
    }

    public void setDepth(List<Double> depth) {
        this.depth = depth;
    }

    public void setFe(List<Double> fe) {
        this.fe = fe;
    }

    public void setFtime(List<String> ftime) {
        this.ftime = ftime;
    }

    public void setNo3(List<Double> no3) {
        this.no3 = no3;
    }

    public void setNppv(List<Double> nppv) {
        this.nppv = nppv;
    }

    public void setO2(List<Double> o2) {
        this.o2 = o2;
    }

    public void setPh(List<Double> ph) {
        this.ph = ph;
    }

    public void setPhyc(List<Double> phyc) {
        this.phyc = phyc;
    }

    public void setPo4(List<Double> po4) {
        this.po4 = po4;
    }

    public void setSi(List<Double> si) {
        this.si = si;
    }

    public void setSpco2(List<Double> spco2) {
        this.spco2 = spco2;
    }

    public List<Double> getChl() {
        return chl;
    }

    public List<Double> getDepth() {
        return depth;
    }

    public List<Double> getFe() {
        return fe;
    }

    public List<String> getFtime() {
        return ftime;
    }

    public List<Double> getNo3() {
        return no3;
    }

    public List<Double> getNppv() {
        return nppv;
    }

    public List<Double> getO2() {
        return o2;
    }

    public List<Double> getPh() {
        return ph;
    }

    public List<Double> getPhyc() {
        return phyc;
    }

    public List<Double> getPo4() {
        return po4;
    }

    public List<Double> getSi() {
        return si;
    }

    public List<Double> getSpco2() {
        return spco2;
    }
}
