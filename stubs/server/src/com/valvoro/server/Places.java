package com.valvoro.server;

import java.util.List;
import java.util.Map;

/**
 * Places for the stand-in server: geohash decoding and the nearest tide station of the data file.
 */
final class Places {
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    private Places() {
    }

    /** {lat, lng} of a geohash's cell centre, or of "lat,lng" text. Throws on anything else. */
    static double[] decode(String place) {
        if (place.contains(",")) {
            String[] p = place.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        }
        if (place.isEmpty()) throw new IllegalArgumentException("empty geohash");
        double[] lat = {-90, 90}, lng = {-180, 180};
        boolean even = true;
        for (char c : place.toLowerCase().toCharArray()) {
            int v = BASE32.indexOf(c);
            if (v < 0) throw new IllegalArgumentException("not a geohash: " + place);
            for (int bit = 4; bit >= 0; bit--) {
                double[] r = even ? lng : lat;
                double mid = (r[0] + r[1]) / 2;
                if (((v >> bit) & 1) == 1) r[0] = mid; else r[1] = mid;
                even = !even;
            }
        }
        return new double[]{(lat[0] + lat[1]) / 2, (lng[0] + lng[1]) / 2};
    }

    static String encode(double lat, double lng, int len) {
        double[] la = {-90, 90}, ln = {-180, 180};
        StringBuilder sb = new StringBuilder();
        boolean even = true;
        int v = 0, bits = 0;
        while (sb.length() < len) {
            double[] r = even ? ln : la;
            double x = even ? lng : lat;
            double mid = (r[0] + r[1]) / 2;
            v <<= 1;
            if (x >= mid) { v |= 1; r[0] = mid; } else r[1] = mid;
            even = !even;
            if (++bits == 5) { sb.append(BASE32.charAt(v)); v = 0; bits = 0; }
        }
        return sb.toString();
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> nearest(List<Map<String, Object>> stations, double lat, double lng) {
        Map<String, Object> best = null;
        double bestKm = Double.MAX_VALUE;
        for (Map<String, Object> s : stations) {
            double d = km(lat, lng, num(s.get("lat")), num(s.get("lng")));
            if (d < bestKm) { bestKm = d; best = s; }
        }
        return best;
    }

    static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }
}
