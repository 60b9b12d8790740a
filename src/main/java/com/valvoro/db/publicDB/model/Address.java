package com.valvoro.db.publicDB.model;

/**
 * An address level (0 province, 1 city, 2 county) under its HASC code.
 */
public class Address {

    private String hasc;
    private Integer level;

    public Address() {
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
