/*
 * Holds one row of values under the same names as the lists in GoBafDataSet, plus an integer type.
 * Every measurement except depth is a Double wrapper, so a missing value stays null and can be
 * told apart from zero. depth and type are primitives and read 0 until set.
 */
package com.fenvirio.model;

public class MicrobeItemModel {
    private Double  chl;
    /**
     * Unlike the other measurements, depth is a primitive. setDepth takes a double, so passing a
     * null Double unboxes it and throws NullPointerException, and an unset depth cannot be told
     * apart from a depth of 0.
     */
    private double  depth;
    private Double  fe;
    private String  ftime;
    private Double  no3;
    private Double  nppv;
    private Double  o2;
    private Double  ph;
    private Double  phyc;
    private Double  po4;
    private Double  si;
    private Double  spco2;
    /**
     * type is a plain int with no values defined here, so its meaning comes from whoever sets it.
     */
    private int     type;

    public Double getChl() {
        return chl;
    }

    public double getDepth() {
        return depth;
    }

    public Double getFe() {
        return fe;
    }

    public String getFtime() {
        return ftime;
    }

    public Double getNo3() {
        return no3;
    }

    public Double getNppv() {
        return nppv;
    }

    public Double getO2() {
        return o2;
    }

    public Double getPh() {
        return ph;
    }

    public Double getPhyc() {
        return phyc;
    }

    public Double getPo4() {
        return po4;
    }

    public Double getSi() {
        return si;
    }

    public Double getSpco2() {
        return spco2;
    }

    public int getType() {
        return type;
    }

    public void setChl(Double chl) {
        this.chl = chl;
    }

    public void setDepth(double depth) {
        this.depth = depth;
    }

    public void setFe(Double fe) {
        this.fe = fe;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public void setNo3(Double no3) {
        this.no3 = no3;
    }

    public void setNppv(Double nppv) {
        this.nppv = nppv;
    }

    public void setO2(Double o2) {
        this.o2 = o2;
    }

    public void setPh(Double ph) {
        this.ph = ph;
    }

    public void setPhyc(Double phyc) {
        this.phyc = phyc;
    }

    public void setPo4(Double po4) {
        this.po4 = po4;
    }

    public void setSi(Double si) {
        this.si = si;
    }

    public void setSpco2(Double spco2) {
        this.spco2 = spco2;
    }

    public void setType(int type) {
        this.type = type;
    }
}
