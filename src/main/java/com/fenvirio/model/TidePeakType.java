package com.fenvirio.model;

/**
 * Kind of turning point on a tide curve: low or high water.
 */
public enum TidePeakType {
    LOW, //低潮
    HIGH; //高潮
}
