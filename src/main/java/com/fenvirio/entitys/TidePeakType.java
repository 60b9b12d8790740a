/*
 * Marks a TidePeakPoint as a low or a high tide extreme.
 */
package com.fenvirio.entitys;

public enum TidePeakType {
    /**
     * 低
     */
    LOW,
    /**
     * 高
     */
    HIGH;

    private TidePeakType() {
    }
}
