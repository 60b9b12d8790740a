/*
 * Holds a column-style dataset in which each variable is its own list, with ftime and spco2 kept
 * as strings and the rest as Double. Setters keep the caller's list reference and getters hand the
 * same reference back, so edits through either side show in both. Every list stays null until its
 * setter runs.
 */
package com.fenvirio.entitys;

import java.util.List;

public class GoBafDataSet {

    /**
     * Nothing here ties the lists' lengths together, so code that reads entry i across several
     * lists must check each list's size first.
     */
    private List<String> ftime;
    private List<Double> depth;
    private List<Double> nppv;
    private List<Double> o2;
    private List<Double> ph;
    /**
     * spco2 is a String list, unlike its Double neighbours, so using it as a number means the
     * caller has to parse it.
     */
    private List<String> spco2;
    private List<Double> fe;
    private List<Double> no3;
    private List<Double> po4;
    private List<Double> si;
    private List<Double> chl;
    private List<Double> phyc;


    public List<String> getFtime() {
        return ftime;
    }

    public void setFtime(List<String> ftime) {
        this.ftime = ftime;
    }


    public List<Double> getDepth() {
        return depth;
    }

    public void setDepth(List<Double> depth) {
        this.depth = depth;
    }

    public List<Double> getNppv() {
        return nppv;
    }

    public void setNppv(List<Double> nppv) {
        this.nppv = nppv;
    }

    public List<Double> getO2() {
        return o2;
    }

    public void setO2(List<Double> o2) {
        this.o2 = o2;
    }

    public List<Double> getPh() {
        return ph;
    }

    public void setPh(List<Double> ph) {
        this.ph = ph;
    }

    public List<String> getSpco2() {
        return spco2;
    }

    public void setSpco2(List<String> spco2) {
        this.spco2 = spco2;
    }

    public List<Double> getFe() {
        return fe;
    }

    public void setFe(List<Double> fe) {
        this.fe = fe;
    }

    public List<Double> getNo3() {
        return no3;
    }

    public void setNo3(List<Double> no3) {
        this.no3 = no3;
    }

    public List<Double> getPo4() {
        return po4;
    }

    public void setPo4(List<Double> po4) {
        this.po4 = po4;
    }

    public List<Double> getSi() {
        return si;
    }

    public void setSi(List<Double> si) {
        this.si = si;
    }

    public List<Double> getChl() {
        return chl;
    }

    public void setChl(List<Double> chl) {
        this.chl = chl;
    }

    public List<Double> getPhyc() {
        return phyc;
    }

    public void setPhyc(List<Double> phyc) {
        this.phyc = phyc;
    }
}
