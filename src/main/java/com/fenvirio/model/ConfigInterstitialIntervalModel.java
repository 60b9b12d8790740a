package com.fenvirio.model;

/**
 * Server config for interstitial ads: seconds between them, display value and load limit.
 */
public class ConfigInterstitialIntervalModel {
    private int value;
    private int displayvalue;
    private int limit;

    public int getValue() {
        return value;
    }

    public int getDisplayvalue() {
        return displayvalue;
    }

    public int getLimit() {
        return limit;
    }
}
