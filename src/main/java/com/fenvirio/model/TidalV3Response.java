/*
 * Wraps the V3 tide data; getData is null until filled.
 */
package com.fenvirio.model;

/**
 * Tide answer V3.
 */
public class TidalV3Response {
    private TidalV3DataModel data;

    public TidalV3DataModel getData() {
        return data;
    }
}
