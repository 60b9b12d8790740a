/*
 * Shared string keys paired with the int or string values allowed under them, all constants with
 * no behavior; code that writes and reads them must use the same key and value pairs to agree.
 */
package com.fenvirio.constant;

public class SLTConstant {

    public static final String PRE_UV_SPEED_TYPE = "UV_SPEED_TYPE";

    public static final int PRE_UV_SPEED_TYPE_0 = 0;
    public static final int PRE_UV_SPEED_TYPE_1 = 1;

    public static final String PRE_WIDGET_TIDE = "PRE_WIDGET_TIDE";
    public static final String PRE_WIDGET_WIND = "PRE_WIDGET_WIND";

    public static final String PRE_BEN_TYPE = "BEN_TYPE";
    public static final String PRE_BEN_TYPE_LAT = "LAT";
    public static final String PRE_BEN_TYPE_OLAT = "OLAT";
    public static final String PRE_BEN_TYPE_MSL = "MSL";

}
