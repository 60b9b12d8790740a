package com.fenvirio.model;

/**
 * A place's cached tide constants for the chosen datum, read from the V2 answer (datum and hc
 * rows; tide_hc stays null) or from the V3 data.
 */
public class TideWrapParamsModel extends TidalV3DataModel {
}
