/*
 * Holds one area's HASC code and three name strings as plain fields, each with a getter and setter
 * and no checks. It has no other logic, and every field, including the key, is null until it is
 * set.
 */
package com.valvoro.db.publicDB.model;

/**
 * An administrative area with its names, keyed by HASC code.
 */
public class AdministrationModel {

    private String hasc;
    private String cnName;
    private String enName;
    private String localName;

    public AdministrationModel() {
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }
}
