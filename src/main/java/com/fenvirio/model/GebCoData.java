/*
 * Holds a single integer gebco value, zero until setGebco is called.
 */
package com.fenvirio.model;

public class GebCoData {
    private int gebco;

    public int getGebco() {
        return gebco;
    }

    public void setGebco(int gebco) {
        this.gebco = gebco;
    }
}
