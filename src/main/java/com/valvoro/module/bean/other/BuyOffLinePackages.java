package com.valvoro.module.bean.other;

/**
 * An offline package the user bought, by region code.
 */
public class BuyOffLinePackages {
    private String hasc;

    public String getHasc() {
        return hasc;
    }
}
