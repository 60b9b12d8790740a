package com.valvoro.util.algorithm;

/**
 * Standard base-32 geohash: a place is named by interleaving longitude and latitude bisection
 * bits, five bits a character, longitude first.
 */
public class Geohash {
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    /** Characters of an encoded geohash (about 4 cm cells). */
    private static final int PRECISION = 12;
    /** Characters naming an offline-data area (about 39 x 20 km). */
    private static final int AREA_LENGTH = 4;

    public static String encode(double latitude, double longitude) {
        double[] lat = {-90, 90};
        double[] lng = {-180, 180};
        StringBuilder hash = new StringBuilder(PRECISION);
        boolean even = true;
        int bit = 0;
        int ch = 0;
        while (hash.length() < PRECISION) {
            double[] range = even ? lng : lat;
            double value = even ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bit == 5) {
                hash.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }

    /**
     * The centre of the geohash cell as {latitude, longitude}. Characters outside the alphabet
     * end the hash.
     */
    public static double[] decode(String geohash) {
        double[] lat = {-90, 90};
        double[] lng = {-180, 180};
        boolean even = true;
        if (geohash != null) {
            for (int i = 0; i < geohash.length(); i++) {
                int cd = BASE32.indexOf(Character.toLowerCase(geohash.charAt(i)));
                if (cd < 0) break;
                for (int mask = 16; mask > 0; mask >>= 1) {
                    double[] range = even ? lng : lat;
                    double mid = (range[0] + range[1]) / 2;
                    if ((cd & mask) != 0) {
                        range[0] = mid;
                    } else {
                        range[1] = mid;
                    }
                    even = !even;
                }
            }
        }
        return new double[]{(lat[0] + lat[1]) / 2, (lng[0] + lng[1]) / 2};
    }

    /**
     * LIKE pattern matching every geohash in the same offline-data area as this one.
     */
    public static String getGeohashCut(String geohash) {
        String area = geohash == null ? "" : geohash.substring(0, Math.min(AREA_LENGTH, geohash.length()));
        return area + "%";
    }
}
