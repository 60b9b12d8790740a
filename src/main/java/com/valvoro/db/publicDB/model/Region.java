/*
 * Holds a region's HASC code, its local and English names and a boxed value last, filled one field
 * at a time through setters after the no-argument constructor.
 */
package com.valvoro.db.publicDB.model;

/**
 * A region under its HASC code with its local and English names.
 */
public class Region {

    private String hasc;
    private String localName;
    private String enName;
    /**
     * Boxed Long, so it reads null until setLast is called, where a primitive long would read 0.
     */
    private Long last;

    public Region() {
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public Long getLast() {
        return last;
    }

    public void setLast(Long last) {
        this.last = last;
    }
}
