package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

/**
 * Low-precision positions of the sun and the moon (series of Montenbruck and Pfleger, a few
 * arcminutes), enough for rise and set times to the minute and for the moon's age.
 */
public class Astro {
    static final double RAD = Math.PI / 180;
    private static final double ARCS = 3600 * 180 / Math.PI;
    private static final double EPSILON = 23.43929111 * RAD;
    /** Mean length of a lunation in days. */
    static final double SYNODIC_MONTH = 29.530588853;

    /** Julian centuries since J2000 for a time in milliseconds since 1970. */
    static double centuries(double millis) {
        return (millis / 86400000.0 + 2440587.5 - 2451545.0) / 36525;
    }

    /** Ecliptic longitude of the sun, degrees in [0, 360), at a time in milliseconds since 1970. */
    public static double sunLongitude(double millis) {
        return sun(centuries(millis))[0] / RAD;
    }

    /** Ecliptic longitude and latitude of the sun, radians. */
    static double[] sun(double t) {
        double m = 2 * Math.PI * frac(0.993133 + 99.997361 * t);
        double l = 2 * Math.PI * frac(0.7859453 + m / (2 * Math.PI) + (6893.0 * Math.sin(m) + 72.0 * Math.sin(2 * m) + 6191.2 * t) / 1296000);
        return new double[]{l, 0};
    }

    /** Ecliptic longitude and latitude of the moon, radians. */
    static double[] moon(double t) {
        double l0 = frac(0.606433 + 1336.855225 * t);
        double l = 2 * Math.PI * frac(0.374897 + 1325.552410 * t);
        double ls = 2 * Math.PI * frac(0.993133 + 99.997361 * t);
        double d = 2 * Math.PI * frac(0.827361 + 1236.853086 * t);
        double f = 2 * Math.PI * frac(0.259086 + 1342.227825 * t);
        double dl = 22640 * Math.sin(l) - 4586 * Math.sin(l - 2 * d) + 2370 * Math.sin(2 * d) + 769 * Math.sin(2 * l)
                - 668 * Math.sin(ls) - 412 * Math.sin(2 * f) - 212 * Math.sin(2 * l - 2 * d) - 206 * Math.sin(l + ls - 2 * d)
                + 192 * Math.sin(l + 2 * d) - 165 * Math.sin(ls - 2 * d) - 125 * Math.sin(d) - 110 * Math.sin(l + ls)
                + 148 * Math.sin(l - ls) - 55 * Math.sin(2 * f - 2 * d);
        double s = f + (dl + 412 * Math.sin(2 * f) + 541 * Math.sin(ls)) / ARCS;
        double h = f - 2 * d;
        double n = -526 * Math.sin(h) + 44 * Math.sin(l + h) - 31 * Math.sin(-l + h) - 23 * Math.sin(ls + h)
                + 11 * Math.sin(-ls + h) - 25 * Math.sin(-2 * l + f) + 21 * Math.sin(-l + f);
        return new double[]{2 * Math.PI * frac(l0 + dl / 1296000), (18520.0 * Math.sin(s) + n) / ARCS};
    }

    /** Moon's longitude minus the sun's, degrees in [0, 360): 0 at new moon, 180 at full moon. */
    static double elongation(double millis) {
        double t = centuries(millis);
        double e = (moon(t)[0] - sun(t)[0]) / RAD;
        return ((e % 360) + 360) % 360;
    }

    /** Days since the last new moon at a time in milliseconds since 1970. */
    static double moonAge(double millis) {
        double newMoon = millis - elongation(millis) / 360 * SYNODIC_MONTH * 86400000;
        for (int i = 0; i < 4; i++) {
            double e = Math.IEEEremainder(elongation(newMoon), 360);
            newMoon -= e / 360 * SYNODIC_MONTH * 86400000;
        }
        return (millis - newMoon) / 86400000;
    }

    /**
     * Rise and set of the sun (moon false) or the moon (moon true) on the local day starting at
     * midnight (ms since 1970), as hours after that midnight; -1 where the body neither rises nor
     * sets that day. Returns {rise, set, 1 if above the horizon at noon else 0}.
     */
    static double[] riseSet(boolean moon, double midnight, double lat, double lng) {
        double sinH0 = Math.sin((moon ? 8.0 / 60 : -50.0 / 60) * RAD);
        double rise = -1, set = -1;
        double yMinus = sinAltitude(moon, midnight, lat, lng) - sinH0;
        for (int hour = 1; hour <= 23; hour += 2) {
            double y0 = sinAltitude(moon, midnight + hour * 3600000.0, lat, lng) - sinH0;
            double yPlus = sinAltitude(moon, midnight + (hour + 1) * 3600000.0, lat, lng) - sinH0;
            // Parabola through the three values; its roots in [-1, 1] are the crossings.
            double a = 0.5 * (yPlus + yMinus) - y0;
            double b = 0.5 * (yPlus - yMinus);
            double xe = -b / (2 * a);
            double ye = (a * xe + b) * xe + y0;
            double dis = b * b - 4 * a * y0;
            if (a != 0 && dis >= 0) {
                double dx = 0.5 * Math.sqrt(dis) / Math.abs(a);
                double r1 = xe - dx, r2 = xe + dx;
                boolean in1 = Math.abs(r1) <= 1, in2 = Math.abs(r2) <= 1;
                if (in1 && in2) {
                    if (ye < 0) {
                        rise = hour + r2;
                        set = hour + r1;
                    } else {
                        rise = hour + r1;
                        set = hour + r2;
                    }
                } else if (in1 || in2) {
                    double r = in1 ? r1 : r2;
                    if (yMinus < 0) {
                        rise = hour + r;
                    } else {
                        set = hour + r;
                    }
                }
            }
            yMinus = yPlus;
        }
        boolean up = sinAltitude(moon, midnight + 12 * 3600000.0, lat, lng) > sinH0;
        return new double[]{rise, set, up ? 1 : 0};
    }

    private static double sinAltitude(boolean moon, double millis, double lat, double lng) {
        double t = centuries(millis);
        double[] ecl = moon ? moon(t) : sun(t);
        // Ecliptic to equatorial.
        double x = Math.cos(ecl[1]) * Math.cos(ecl[0]);
        double y = Math.cos(ecl[1]) * Math.sin(ecl[0]);
        double z = Math.sin(ecl[1]);
        double yEq = y * Math.cos(EPSILON) - z * Math.sin(EPSILON);
        double zEq = y * Math.sin(EPSILON) + z * Math.cos(EPSILON);
        double ra = Math.atan2(yEq, x);
        double dec = Math.asin(zEq);
        double days = millis / 86400000.0 + 2440587.5 - 2451545.0;
        double gmst = (280.46061837 + 360.98564736629 * days) * RAD;
        double hourAngle = gmst + lng * RAD - ra;
        return Math.sin(lat * RAD) * Math.sin(dec) + Math.cos(lat * RAD) * Math.cos(dec) * Math.cos(hourAngle);
    }

    private static double frac(double x) {
        return x - Math.floor(x);
    }
}
