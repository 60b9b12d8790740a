/*
 * Holds one row with the same named values as an entry of GoBafDataSet's lists, but as single
 * scalars, plus an int type. The numeric fields are primitives that start at 0.0, so a value never
 * set reads the same as a real zero, while the two String fields start as null.
 */
package com.fenvirio.entitys;

public class MicrobeItemModel {

    private String ftime;
    private double depth;
    private double nppv;
    private double o2;
    private double ph;
    /**
     * spco2 stays a String here as in the list form, so it cannot be compared directly with the
     * double fields.
     */
    private String spco2;
    private double fe;
    private double no3;
    private double po4;
    private double si;
    private double chl;
    private double phyc;
    /**
     * type is a plain int that defaults to 0, and this class defines no constants for it.
     */
    private int type;


    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public double getDepth() {
        return depth;
    }

    public void setDepth(double depth) {
        this.depth = depth;
    }

    public double getNppv() {
        return nppv;
    }

    public void setNppv(double nppv) {
        this.nppv = nppv;
    }

    public double getO2() {
        return o2;
    }

    public void setO2(double o2) {
        this.o2 = o2;
    }

    public double getPh() {
        return ph;
    }

    public void setPh(double ph) {
        this.ph = ph;
    }

    public String getSpco2() {
        return spco2;
    }

    public void setSpco2(String spco2) {
        this.spco2 = spco2;
    }

    public double getFe() {
        return fe;
    }

    public void setFe(double fe) {
        this.fe = fe;
    }

    public double getNo3() {
        return no3;
    }

    public void setNo3(double no3) {
        this.no3 = no3;
    }

    public double getPo4() {
        return po4;
    }

    public void setPo4(double po4) {
        this.po4 = po4;
    }

    public double getSi() {
        return si;
    }

    public void setSi(double si) {
        this.si = si;
    }

    public double getChl() {
        return chl;
    }

    public void setChl(double chl) {
        this.chl = chl;
    }

    public double getPhyc() {
        return phyc;
    }

    public void setPhyc(double phyc) {
        this.phyc = phyc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
