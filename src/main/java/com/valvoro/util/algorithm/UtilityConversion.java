package com.valvoro.util.algorithm;

import java.util.Locale;

/**
 * Coordinates as text in the three notations the settings offer: decimal degrees (DD), degrees
 * and decimal minutes (DM), degrees minutes seconds (DMS). North and east are positive.
 */
public class UtilityConversion {

    /**
     * Whole degrees, minutes and seconds of the absolute value: 22.5536 gives {"22", "33", "13"}.
     */
    public static String[] formatLatLngToArray(double value) {
        long totalSeconds = Math.round(Math.abs(value) * 3600);
        return new String[]{String.valueOf(totalSeconds / 3600), String.valueOf(totalSeconds / 60 % 60), String.valueOf(totalSeconds % 60)};
    }

    /**
     * Minutes and seconds as decimal minutes, four decimals: 30' 36" gives 30.6.
     */
    public static double formatMStoM(double minutes, double seconds) {
        return Math.round((minutes + seconds / 60d) * 10000) / 10000d;
    }

    /**
     * Decimal minutes as whole minutes and seconds: 30.6 gives {30, 36}.
     */
    public static int[] formatMtoMS(double minutes) {
        long totalSeconds = Math.round(Math.abs(minutes) * 60);
        return new int[]{(int) (totalSeconds / 60), (int) (totalSeconds % 60)};
    }

    public static String getLatDDString(double lat) {
        return dd(lat) + hemisphere(lat, 'N', 'S');
    }

    public static String getLngDDString(double lng) {
        return dd(lng) + hemisphere(lng, 'E', 'W');
    }

    public static String getLatDMString(double lat) {
        return dm(lat) + hemisphere(lat, 'N', 'S');
    }

    public static String getLngDMString(double lng) {
        return dm(lng) + hemisphere(lng, 'E', 'W');
    }

    public static String getLatDMSString(double lat) {
        return dms(lat) + hemisphere(lat, 'N', 'S');
    }

    public static String getLngDMSString(double lng) {
        return dms(lng) + hemisphere(lng, 'E', 'W');
    }

    /**
     * Longitude first, four decimals: "E 114.0500  N 22.5000".
     */
    public static String getLatLngString(double lat, double lng) {
        return hemisphere(lng, 'E', 'W') + " " + String.format(Locale.ENGLISH, "%.4f", Math.abs(lng))
                + "  " + hemisphere(lat, 'N', 'S') + " " + String.format(Locale.ENGLISH, "%.4f", Math.abs(lat));
    }

    /**
     * Both in degrees minutes seconds, latitude first: "22°33′13″N 114°3′0″E".
     */
    public static String getLatLngString3(double lat, double lng) {
        return getLatDMSString(lat) + " " + getLngDMSString(lng);
    }

    /** One decimal: "22.5°N". */
    public static String getLatString(double lat) {
        return String.format(Locale.ENGLISH, "%.1f°", Math.abs(lat)) + hemisphere(lat, 'N', 'S');
    }

    /** One decimal: "114.1°E". */
    public static String getLngString(double lng) {
        return String.format(Locale.ENGLISH, "%.1f°", Math.abs(lng)) + hemisphere(lng, 'E', 'W');
    }

    private static char hemisphere(double value, char positive, char negative) {
        return value >= 0 ? positive : negative;
    }

    private static String dd(double value) {
        return String.format(Locale.ENGLISH, "%.6f°", Math.abs(value));
    }

    private static String dm(double value) {
        double abs = Math.abs(value);
        int degrees = (int) abs;
        return String.format(Locale.ENGLISH, "%d°%.4f′", degrees, (abs - degrees) * 60);
    }

    private static String dms(double value) {
        String[] parts = formatLatLngToArray(value);
        return parts[0] + "°" + parts[1] + "′" + parts[2] + "″";
    }
}
