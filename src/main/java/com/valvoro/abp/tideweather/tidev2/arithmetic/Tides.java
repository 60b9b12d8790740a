package com.valvoro.abp.tideweather.tidev2.arithmetic;

import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePeakType;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Harmonic tide prediction for one local day.
 * <p>
 * Harmonic constants (hc), as the server sends them: one row per constituent,
 * {@code [speed in degrees per hour, amplitude H in metres, phase lag g in degrees]}, where g is
 * the Greenwich phase (referred to UTC). The speed names the constituent (M2, S2, K1 ...); a row
 * whose speed matches none of {@link #CONSTITUENTS} is skipped. The same rows come in three forms:
 * <ul>
 * <li>{@code List<List<Double>>}: the rows, e.g. {@code [[28.9841042, 0.67, 19.0], [30.0, 0.13, 43.3]]};</li>
 * <li>flat {@code tide_hc}: the rows one after another, {@code [28.9841042, 0.67, 19.0, 30.0, 0.13, 43.3]};</li>
 * <li>String: the JSON text of the rows, as a spot stores it (any text whose numbers, read in
 * order, give the flat list).</li>
 * </ul>
 * height(t) = datum + sum of f * H * cos(speed * t + (V0 + u) - g), t in hours from local midnight,
 * with the equilibrium argument V0 at midnight and the nodal factor f and angle u for the day.
 * The curve has a point every {@link #STEP} minutes of the local day, 0:00 to 24:00 (289 points);
 * peaks are the highs and lows found on it, to the minute.
 */
public class Tides {
    /** Minutes between two points of the curve. */
    public static final int STEP = 5;
    private static final int DAY_MINUTES = 1440;
    private static final double RAD = Math.PI / 180;
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?");

    /**
     * Constituents: Doodson multipliers of (T, s, h, p, p1), phase offset in degrees, and the
     * nodal correction as powers of the basic factors (M2, O1, K1, K2, J1, OO1, Mm, Mf, L2, M1).
     */
    private static final double[][] CONSTITUENTS = {
            // T  s   h   p  p1  offset | M2 O1 K1 K2 J1 OO1 Mm Mf L2 M1
            {2, -2, 2, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},      // M2
            {2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},       // S2
            {2, -3, 2, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},      // N2
            {2, -4, 2, 2, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},      // 2N2
            {2, 0, 2, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0},       // K2
            {2, -1, 2, -1, 0, 180, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0},   // L2
            {2, 0, -1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},      // T2
            {2, 0, 1, 0, -1, 180, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},    // R2
            {2, -1, 0, 1, 0, 180, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},    // LDA2
            {2, -4, 4, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},      // MU2
            {2, -3, 4, -1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},     // NU2
            {2, 2, -2, 0, 0, 0, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0},     // 2SM2
            {1, 0, 1, 0, 0, -90, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0},     // K1
            {1, -2, 1, 0, 0, 90, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0},     // O1
            {1, 0, -1, 0, 0, 90, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},     // P1
            {1, -3, 1, 1, 0, 90, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0},     // Q1
            {1, -4, 1, 2, 0, 90, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0},     // 2Q1
            {1, -3, 3, -1, 0, 90, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0},    // RHO1
            {1, 1, 1, -1, 0, -90, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0},    // J1
            {1, 2, 1, 0, 0, -90, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0},     // OO1
            {1, -1, 1, 1, 0, -90, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},    // M1
            {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},       // S1
            {3, -3, 3, 0, 0, 0, 1.5, 0, 0, 0, 0, 0, 0, 0, 0, 0},    // M3
            {3, -2, 3, 0, 0, -90, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0},    // MK3
            {3, -4, 3, 0, 0, 90, 2, 0, -1, 0, 0, 0, 0, 0, 0, 0},    // 2MK3
            {4, -4, 4, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0},      // M4
            {4, -5, 4, 1, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0},      // MN4
            {4, -2, 2, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0},      // MS4
            {4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},       // S4
            {6, -6, 6, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0},      // M6
            {6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},       // S6
            {8, -8, 8, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0},      // M8
            {0, 1, 0, -1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0},      // MM
            {0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0},       // MF
            {0, 2, -2, 0, 0, 0, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0},     // MSF
            {0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},       // SA
            {0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},       // SSA
    };
    /** Rates of T, s, h, p, p1 in degrees per hour. */
    private static final double[] RATES = {15, 0.54901652, 0.04106864, 0.00464181, 0.00000196};

    /** hc as rows, timezone in hours east of UTC. */
    public static TideResult tideResultFor(int year, int month, int day, double timezone, double datum, List<List<Double>> hc) {
        double[] flat = hc == null ? new double[0] : hc.stream().flatMap(List::stream).mapToDouble(Double::doubleValue).toArray();
        return tideResultFor(year, month, day, timezone, datum, flat);
    }

    /** hc as the stored text of the rows, timezone in hours east of UTC. */
    public static TideResult tideResultFor(int year, int month, int day, double timezone, double datum, String hc) {
        List<Double> flat = new ArrayList<>();
        if (hc != null) {
            Matcher m = NUMBER.matcher(hc);
            while (m.find()) {
                flat.add(Double.parseDouble(m.group()));
            }
        }
        return tideResultFor(year, month, day, timezone, datum, flat.stream().mapToDouble(Double::doubleValue).toArray());
    }

    /** Flat hc, timezone in hours east of UTC. */
    public static TideResult tideResultFor(int year, int month, int day, double timezone, double datum, double[] hc) {
        TideResult result = tideResultFor(year, month, day, ZoneOffset.ofTotalSeconds((int) Math.round(timezone * 3600)), datum, hc);
        result.setTimezone(timezone);
        return result;
    }

    /**
     * Flat hc, minutes of the day on the clock of zone: on a day the zone changes its offset the
     * points still stand at the clock times of that day.
     */
    public static TideResult tideResultFor(int year, int month, int day, ZoneId zone, double datum, double[] hc) {
        LocalDateTime midnight = LocalDate.of(year, month, day).atStartOfDay();
        long start = midnight.atZone(zone).toInstant().toEpochMilli();
        Curve curve = new Curve(start, datum, hc);

        List<TidePoint> points = new ArrayList<>();
        double[] hours = new double[DAY_MINUTES / STEP + 1];
        for (int i = 0; i < hours.length; i++) {
            long t = midnight.plusMinutes((long) i * STEP).atZone(zone).toInstant().toEpochMilli();
            hours[i] = (t - start) / 3600000.0;
            TidePoint point = new TidePoint();
            point.setMinuts(i * STEP);
            point.setHeight(curve.height(hours[i]));
            point.setSpeed(curve.speed(hours[i]));
            point.type = point.getSpeed() < 0 ? -1 : 1;
            points.add(point);
        }

        List<TidePeakPoint> peaks = new ArrayList<>();
        for (int i = 0; i + 1 < hours.length; i++) {
            double a = points.get(i).getSpeed();
            double b = points.get(i + 1).getSpeed();
            boolean high = a > 0 && b <= 0;
            if (!high && !(a < 0 && b >= 0)) {
                continue;
            }
            // The turn lies where the speed changes sign: halve the interval down to seconds.
            double lo = hours[i], hi = hours[i + 1];
            for (int k = 0; k < 20; k++) {
                double mid = (lo + hi) / 2;
                if ((curve.speed(mid) > 0) == (a > 0)) {
                    lo = mid;
                } else {
                    hi = mid;
                }
            }
            double at = (lo + hi) / 2;
            LocalDateTime clock = LocalDateTime.ofInstant(Instant.ofEpochMilli(start + Math.round(at * 3600000)), zone);
            int minute = (int) Math.round(ChronoUnit.SECONDS.between(midnight, clock) / 60.0);
            if (minute >= 0 && minute < DAY_MINUTES) {
                peaks.add(new TidePeakPoint(curve.height(at), minute, high ? TidePeakType.HIGH : TidePeakType.LOW));
            }
        }

        TideResult result = new TideResult();
        result.setYear(year);
        result.setMonth(month);
        result.setDay(day);
        result.setTimezone(zone.getRules().getOffset(midnight.plusHours(12)).getTotalSeconds() / 3600.0);
        result.setTidePoints(points);
        result.setPeakPoints(peaks);
        return result;
    }

    /** Sum of the constituents from a start instant: amplitude f*H, phase V0+u-g, speed. */
    private static class Curve {
        final double datum;
        final List<double[]> terms = new ArrayList<>();

        Curve(long start, double datum, double[] hc) {
            this.datum = datum;
            double[] args = arguments(start);
            double[][] nodal = nodal(arguments(start + 12 * 3600000L));
            for (int r = 0; r + 2 < hc.length; r += 3) {
                double[] c = find(hc[r]);
                if (c == null) {
                    continue;
                }
                double speed = 0, v0 = c[5], f = 1, u = 0;
                for (int k = 0; k < 5; k++) {
                    speed += c[k] * RATES[k];
                    v0 += c[k] * args[k];
                }
                for (int k = 0; k < 10; k++) {
                    if (c[6 + k] != 0) {
                        f *= Math.pow(nodal[0][k], Math.abs(c[6 + k]));
                        u += c[6 + k] * nodal[1][k];
                    }
                }
                terms.add(new double[]{f * hc[r + 1], (v0 + u - hc[r + 2]) * RAD, speed * RAD});
            }
        }

        double height(double hours) {
            double h = datum;
            for (double[] t : terms) {
                h += t[0] * Math.cos(t[2] * hours + t[1]);
            }
            return h;
        }

        /** dh/dt in metres per hour. */
        double speed(double hours) {
            double v = 0;
            for (double[] t : terms) {
                v -= t[0] * t[2] * Math.sin(t[2] * hours + t[1]);
            }
            return v;
        }
    }

    private static double[] find(double speed) {
        for (double[] c : CONSTITUENTS) {
            double s = 0;
            for (int k = 0; k < 5; k++) {
                s += c[k] * RATES[k];
            }
            if (Math.abs(s - speed) < 1e-4) {
                return c;
            }
        }
        return null;
    }

    /** Astronomical arguments T, s, h, p, p1 and the moon's node N, in degrees, at an instant. */
    static double[] arguments(long millis) {
        double jd = millis / 86400000.0 + 2440587.5;
        double t = (jd - 2451545.0) / 36525;
        double hourAngle = 180 + 360 * (jd - 0.5 - Math.floor(jd - 0.5));
        double s = 218.3164477 + 481267.88123421 * t - 0.0015786 * t * t;
        double h = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double p = 83.3532465 + 4069.0137287 * t - 0.0103200 * t * t;
        double p1 = 282.93735 + 1.71946 * t + 0.00046 * t * t;
        double n = 125.0445479 - 1934.1362891 * t + 0.0020754 * t * t;
        return new double[]{hourAngle, s, h, p, p1, n};
    }

    /** Nodal factors f and angles u (degrees) of M2, O1, K1, K2, J1, OO1, Mm, Mf, L2, M1 (Schureman). */
    static double[][] nodal(double[] args) {
        double n = Math.IEEEremainder(args[5], 360) * RAD;
        double i = Math.acos(0.913694997 - 0.035692561 * Math.cos(n));
        double nu = Math.asin(0.0897056 * Math.sin(n) / Math.sin(i));
        double xi = n - 2 * Math.atan(0.64412 * Math.tan(n / 2)) - nu;
        double nu1 = Math.atan(Math.sin(2 * i) * Math.sin(nu) / (Math.sin(2 * i) * Math.cos(nu) + 0.3347));
        double nu2 = Math.atan(Math.pow(Math.sin(i), 2) * Math.sin(2 * nu) / (Math.pow(Math.sin(i), 2) * Math.cos(2 * nu) + 0.0727));
        double pp = args[3] * RAD - xi;
        double tan2 = Math.pow(Math.tan(i / 2), 2);
        double ra = Math.sqrt(1 - 12 * tan2 * Math.cos(2 * pp) + 36 * tan2 * tan2);
        double r = Math.atan2(Math.sin(2 * pp), 1 / (6 * tan2) - Math.cos(2 * pp));
        double qa = Math.sqrt(2.310 + 1.435 * Math.cos(2 * pp));
        double q = Math.atan2((5 * Math.cos(i) - 1) * Math.sin(pp), (7 * Math.cos(i) + 1) * Math.cos(pp));
        double fM2 = Math.pow(Math.cos(i / 2), 4) / 0.91544;
        double fO1 = Math.sin(i) * Math.pow(Math.cos(i / 2), 2) / 0.37988;
        double[] f = {
                fM2,
                fO1,
                Math.sqrt(0.8965 * Math.pow(Math.sin(2 * i), 2) + 0.6001 * Math.sin(2 * i) * Math.cos(nu) + 0.1006),
                Math.sqrt(19.0444 * Math.pow(Math.sin(i), 4) + 2.7702 * Math.pow(Math.sin(i), 2) * Math.cos(2 * nu) + 0.0981),
                Math.sin(2 * i) / 0.7214,
                Math.sin(i) * Math.pow(Math.sin(i / 2), 2) / 0.01640,
                (2.0 / 3 - Math.pow(Math.sin(i), 2)) / 0.5021,
                Math.pow(Math.sin(i), 2) / 0.1578,
                fM2 * ra,
                fO1 * qa,
        };
        // M1 (as the published tables take it) turns with Q instead of p: p is taken out of its u.
        double[] u = {2 * xi - 2 * nu, 2 * xi - nu, -nu1, -nu2, -nu, -2 * xi - nu, 0, -2 * xi, 2 * xi - 2 * nu - r, xi - nu + q - args[3] * RAD};
        for (int k = 0; k < u.length; k++) {
            u[k] /= RAD;
        }
        return new double[][]{f, u};
    }
}
