package com.valvoro.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Weather, wave, sea temperature, UV and air quality series of the stand-in server, computed from
 * the place and the time: climate by latitude and season, the sun's daily course, and slow
 * weather systems passing over (smooth waves whose phases come from the place). Hourly values for
 * 7 days from today 00:00 UTC, in the units the app reads (K, Pa, m/s, mm, %, m).
 */
final class Forecast {
    static final int HOURS = 7 * 24;
    private static final long HOUR = 3600_000L;

    final double lat, lng;
    final long start;
    private final double p1, p2, p3;
    final List<String> ftime = new ArrayList<>();
    final double[] tmp = new double[HOURS], pres = new double[HOURS], wind = new double[HOURS],
            wdir = new double[HOURS], rh = new double[HOURS], apcp = new double[HOURS], tcdc = new double[HOURS],
            vis = new double[HOURS], htsgw = new double[HOURS], perpw = new double[HOURS], sst = new double[HOURS],
            uvi = new double[HOURS], pm25 = new double[HOURS];

    Forecast(double lat, double lng, long now) {
        this.lat = lat;
        this.lng = lng;
        this.start = now - now % (24 * HOUR);
        long seed = Math.round(lat * 10) * 7919 + Math.round(lng * 10);
        p1 = (seed % 628) / 100.0;
        p2 = (seed % 377) / 60.0;
        p3 = (seed % 251) / 40.0;
        double absLat = Math.abs(lat);
        for (int i = 0; i < HOURS; i++) {
            long t = start + i * HOUR;
            double h = t / (double) HOUR;
            ftime.add(time(t, "yyyy-MM-dd'T'HH:mm:ss"));
            double doy = (t / (24.0 * HOUR)) % 365.2422;
            double season = Math.cos(2 * Math.PI * (doy - 200) / 365.2422) * Math.signum(lat);
            double solarHour = ((h % 24) + lng / 15 + 48) % 24;
            double daily = Math.cos(2 * Math.PI * (solarHour - 15) / 24);
            double syn = 0.6 * Math.sin(2 * Math.PI * h / 120 + p1) + 0.4 * Math.sin(2 * Math.PI * h / 55 + p2);
            double syn2 = Math.sin(2 * Math.PI * h / 80 + p3);
            tmp[i] = 273.15 + 28 - 0.0075 * lat * lat + 0.25 * absLat * season + 4 * daily + 3 * syn2;
            pres[i] = 101300 - 1200 * syn;
            wind[i] = Math.max(0.3, 4 + 2.5 * Math.abs(Math.sin(Math.toRadians(lat))) + 3.5 * syn + daily);
            double prevailing = absLat < 30 ? (lat >= 0 ? 60 : 120) : 250;
            wdir[i] = ((prevailing + 60 * syn2) % 360 + 360) % 360;
            rh[i] = clamp(70 + 15 * syn - 10 * daily, 20, 100);
            apcp[i] = syn > 0.3 ? Math.max(0, (rh[i] - 80) / 3) : 0;
            tcdc[i] = clamp((rh[i] - 50) * 2, 0, 100);
            vis[i] = rh[i] > 97 ? 400 : 24000 - 600 * Math.max(0, rh[i] - 75);
            htsgw[i] = Math.min(8, 0.3 + 0.022 * wind[i] * wind[i]);
            perpw[i] = 2.5 + 3.2 * Math.sqrt(htsgw[i]);
            double seaSeason = Math.cos(2 * Math.PI * (doy - 232) / 365.2422) * Math.signum(lat);
            sst[i] = 273.15 + 28 - 0.0075 * lat * lat + 0.15 * absLat * seaSeason;
            uvi[i] = uvIndex(t) * (1 - 0.5 * Math.pow(tcdc[i] / 100, 2)) / 40;
            pm25[i] = Math.max(3, 25 + 15 * Math.sin(p3 + 1) - 2.5 * wind[i] + 8 * Math.cos(2 * Math.PI * (solarHour - 8) / 12));
        }
    }

    /** Clear-sky UV index from the sun's height over the place. */
    private double uvIndex(long t) {
        double d = (t / (24.0 * HOUR)) - 10957.5;
        double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (d - 80) / 365.2422);
        double hourAngle = Math.toRadians(((t % (24 * HOUR)) / (double) HOUR + lng / 15 - 12) * 15);
        double phi = Math.toRadians(lat);
        double cosZ = Math.sin(phi) * Math.sin(decl) + Math.cos(phi) * Math.cos(decl) * Math.cos(hourAngle);
        return cosZ <= 0 ? 0 : 12.5 * Math.pow(cosZ, 2.42);
    }

    Map<String, Object> atmos() {
        Map<String, Object> ds = new LinkedHashMap<>();
        ds.put("ftime", ftime);
        ds.put("tmp", round(tmp, 2));
        ds.put("rh", round(rh, 1));
        ds.put("pres", round(pres, 0));
        ds.put("wind", round(wind, 1));
        ds.put("wdir", round(wdir, 0));
        ds.put("gust", scale(wind, 1.35, 1));
        ds.put("apcp", round(apcp, 1));
        ds.put("tcdc", round(tcdc, 0));
        ds.put("vis", round(vis, 0));
        List<Double> snod = new ArrayList<>();
        List<Boolean> csnow = new ArrayList<>();
        for (int i = 0; i < HOURS; i++) {
            boolean snow = tmp[i] < 273.15 && apcp[i] > 0;
            csnow.add(snow);
            snod.add(tmp[i] < 271 ? 0.05 : 0.0);
        }
        ds.put("snod", snod);
        ds.put("csnow", csnow);
        for (int z : new int[]{20, 30, 40, 50, 80, 100, 200}) {
            ds.put("wind_grd" + z, scale(wind, Math.pow(z / 10.0, 0.14), 1));
            ds.put("wdir_grd" + z, round(wdir, 0));
        }
        return block(ds);
    }

    Map<String, Object> wave() {
        Map<String, Object> ds = new LinkedHashMap<>();
        ds.put("ftime", ftime);
        ds.put("htsgw", round(htsgw, 2));
        ds.put("perpw", round(perpw, 1));
        ds.put("dirpw", round(wdir, 0));
        ds.put("wvhgt", scale(htsgw, 0.8, 2));
        ds.put("wvdir", round(wdir, 0));
        ds.put("wvper", scale(perpw, 0.8, 1));
        ds.put("swell1", scale(htsgw, 0.5, 2));
        ds.put("swdir1", turn(30));
        ds.put("swper1", scale(perpw, 1.3, 1));
        ds.put("swell2", scale(htsgw, 0.25, 2));
        ds.put("swdir2", turn(300));
        ds.put("swper2", scale(perpw, 1.6, 1));
        return block(ds);
    }

    Map<String, Object> sst() {
        Map<String, Object> ds = new LinkedHashMap<>();
        ds.put("ftime", ftime);
        ds.put("tmp", round(sst, 2));
        return block(ds);
    }

    Map<String, Object> uv() {
        Map<String, Object> ds = new LinkedHashMap<>();
        ds.put("ftime", ftime);
        ds.put("uvi", round(uvi, 4));
        return block(ds);
    }

    /** Air quality; the AQI follows PM2.5 on the US scale's lower bands. */
    Map<String, Object> aq() {
        Map<String, Object> ds = new LinkedHashMap<>();
        List<Integer> aqi = new ArrayList<>();
        for (double p : pm25) aqi.add((int) Math.round(p <= 12 ? p * 50 / 12 : p <= 35.4 ? 50 + (p - 12) * 50 / 23.4 : 100 + (p - 35.4) * 50 / 20));
        ds.put("ftime", ftime);
        ds.put("aqi", aqi);
        ds.put("pm2p5", round(pm25, 1));
        ds.put("pm10", scale(pm25, 1.6, 1));
        ds.put("co", scale(pm25, 12, 0));
        ds.put("no2", scale(pm25, 0.9, 1));
        ds.put("so2", scale(pm25, 0.3, 1));
        ds.put("go3", scale(wind, 9, 0));
        // the older readers name two of the series pm25 and o3
        ds.put("pm25", ds.get("pm2p5"));
        ds.put("o3", ds.get("go3"));
        ds.put("uvbed", scale(uvi, 1, 4));
        return block(ds);
    }

    /**
     * Sea currents, hourly: the wind-driven drift (oa/ol: direction it flows to, m/s), the M2 tidal
     * stream along an axis set by the place, their sum (totala/totall), the tidal sea-surface
     * height zos (m, a quarter period ahead of the stream), salinity so (per mille) and sst (K).
     */
    Map<String, Object> currents() {
        double axis = (p2 * 57) % 180;
        List<Double> oa = new ArrayList<>(), ol = new ArrayList<>(), ta = new ArrayList<>(), tl = new ArrayList<>(),
                zos = new ArrayList<>(), so = new ArrayList<>();
        for (int i = 0; i < HOURS; i++) {
            double h = (start + i * HOUR) / (double) HOUR, m2 = 2 * Math.PI * h / 12.42 + p1;
            double driftTo = (wdir[i] + 180 + 30 * Math.signum(lat) + 360) % 360, drift = 0.05 + 0.03 * wind[i];
            double tide = 0.6 * Math.cos(m2);
            double e = drift * Math.sin(Math.toRadians(driftTo)) + tide * Math.sin(Math.toRadians(axis));
            double n = drift * Math.cos(Math.toRadians(driftTo)) + tide * Math.cos(Math.toRadians(axis));
            oa.add((double) Math.round(driftTo));
            ol.add(Math.round(drift * 100) / 100.0);
            ta.add((double) Math.round((Math.toDegrees(Math.atan2(e, n)) + 360) % 360));
            tl.add(Math.round(Math.hypot(e, n) * 100) / 100.0);
            zos.add(Math.round(0.5 * Math.sin(m2) * 100) / 100.0);
            so.add(Math.round((33 + 2.5 * Math.cos(Math.toRadians(lat)) - apcp[i] / 20) * 10) / 10.0);
        }
        Map<String, Object> ds = new LinkedHashMap<>();
        ds.put("ftime", ftime);
        ds.put("sst", round(sst, 2));
        ds.put("so", so);
        ds.put("zos", zos);
        ds.put("oa", oa);
        ds.put("ol", ol);
        ds.put("totala", ta);
        ds.put("totall", tl);
        return ds;
    }

    /**
     * Sea chemistry and plankton, one value a day at each of six depths (m): chlorophyll with a
     * maximum near 40 m, richer towards the poles; nutrients rising and oxygen and pH falling with
     * depth. Units: chl mg/m3, phyc and nutrients mmol/m3, fe umol/m3, nppv mg C/m3/day, spco2 Pa.
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> microbe() {
        String[] keys = {"ftime", "depth", "chl", "phyc", "nppv", "o2", "no3", "po4", "si", "fe", "ph", "spco2"};
        Map<String, Object> ds = new LinkedHashMap<>();
        for (String k : keys) ds.put(k, new ArrayList<>());
        double rich = 0.2 + Math.min(1, Math.abs(lat) / 60);
        for (int d = 0; d < 7; d++) {
            double day = 1 + 0.08 * Math.sin(2 * Math.PI * d / 5 + p3);
            for (double z : new double[]{0.5, 10, 30, 50, 100, 200}) {
                double chl = rich * day * (0.4 + Math.exp(-Math.pow((z - 40) / 35, 2))) * Math.exp(-z / 300);
                double no3 = 0.3 + 25 * (1 - Math.exp(-z / 150)) / day;
                double[] v = {z, chl, 2.5 * chl, 25 * chl * Math.exp(-z / 40), Math.max(150, 240 + 20 * rich - 0.35 * z), no3,
                        no3 / 16 + 0.05, 1.5 + 0.8 * no3, 0.3 + 0.5 * (1 - Math.exp(-z / 200)),
                        Math.max(7.8, 8.08 - 0.0012 * z), 38 + 0.03 * z};
                ((List<Object>) ds.get("ftime")).add(time(start + d * 24 * HOUR, "yyyy-MM-dd'T'HH:mm:ss"));
                for (int k = 0; k < v.length; k++) ((List<Object>) ds.get(keys[k + 1])).add(Math.round(v[k] * 10000) / 10000.0);
            }
        }
        return ds;
    }

    Map<String, Object> all() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("atmos", atmos());
        m.put("wave", wave());
        m.put("sst", sst());
        m.put("uv", uv());
        m.put("aq", aq());
        return m;
    }

    /**
     * The v2 weather answer: a header of column names, a row every 3 hours (ts in ms; °C, hPa, %,
     * mm, knots, degrees, m, s) and the sea temperature of each day (°C).
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> v2() {
        Map<String, Object> w = (Map<String, Object>) wave().get("dataset");
        List<String> header = new ArrayList<>(List.of("ts", "tmp", "pres", "rh", "tcdc", "lcdc", "mcdc", "hcdc", "mm", "snow", "wind", "gust", "wdir", "wave"));
        int own = header.size();
        for (String k : w.keySet()) if (!k.equals("ftime") && !k.equals("htsgw")) header.add(k);
        List<List<Object>> rows = new ArrayList<>();
        List<Double> sstDays = new ArrayList<>();
        for (int i = 0; i < HOURS; i += 3) {
            double kt = wind[i] / 0.514444;
            List<Object> row = new ArrayList<>(List.of(start + i * HOUR, r1(tmp[i] - 273.15), r1(pres[i] / 100), r1(rh[i]),
                    r1(tcdc[i]), r1(tcdc[i] * 0.6), r1(tcdc[i] * 0.4), r1(tcdc[i] * 0.2), r1(apcp[i]), tmp[i] < 273.15 ? r1(apcp[i]) : 0.0,
                    r1(kt), r1(kt * 1.35), r1(wdir[i]), r1(htsgw[i])));
            for (String k : header.subList(own, header.size())) row.add(((List<?>) w.get(k)).get(i));
            rows.add(row);
            if (i % 24 == 0) sstDays.add(r1(sst[i] - 273.15));
        }
        return Map.of("header", header, "data", rows, "sst", sstDays);
    }

    private static double r1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** Warnings for the next 24 hours: gale, rainstorm, heat, cold and fog, levels 001..004. */
    List<Map<String, Object>> alarms(long now) {
        List<Map<String, Object>> out = new ArrayList<>();
        int from = (int) ((now - start) / HOUR);
        double maxWind = 0, rain = 0, maxT = 0, minT = 999, minVis = 1e9;
        for (int i = from; i < Math.min(HOURS, from + 24); i++) {
            maxWind = Math.max(maxWind, wind[i]);
            rain += apcp[i];
            maxT = Math.max(maxT, tmp[i] - 273.15);
            minT = Math.min(minT, tmp[i] - 273.15);
            minVis = Math.min(minVis, vis[i]);
        }
        alarm(out, now, "p0007", "Gale", level(maxWind, 10.8, 13.9, 17.2, 24.5));
        alarm(out, now, "p0002", "Rainstorm", level(rain, 50, 100, 150, 250));
        alarm(out, now, "p0003", "High temperature", level(maxT, 35, 37, 40, 43));
        alarm(out, now, "p0018", "Low temperature", level(-minT, 5, 10, 15, 20));
        alarm(out, now, "p0005", "Dense fog", level(-minVis, -500, -200, -100, -50));
        return out;
    }

    private void alarm(List<Map<String, Object>> out, long now, String code, String name, int level) {
        if (level == 0) return;
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", code + "-" + Places.encode(lat, lng, 5) + "-" + start / HOUR);
        a.put("type", code + "00" + level);
        a.put("typeName", name);
        a.put("title", name + " warning");
        a.put("headline", name + " warning, level " + level);
        a.put("description", name + " expected within 24 hours.");
        a.put("effective", time(now, "yyyy-MM-dd HH:mm:ss"));
        a.put("icon", "");
        a.put("latitude", lat);
        a.put("longitude", lng);
        out.add(a);
    }

    private static int level(double v, double... steps) {
        int l = 0;
        for (double s : steps) if (v >= s) l++;
        return l;
    }

    /**
     * Storms over the north-west Pacific: storm k forms at k weeks after 1970-01-01 UTC, except when
     * k is a multiple of 3, and is listed for 9 days, so at a time there are none, one or two (the
     * older first). Each has a 6-hourly track over 8 days from its genesis, forecast points too.
     */
    static List<Map<String, Object>> typhoons(long now, List<String> names) {
        List<Map<String, Object>> out = new ArrayList<>();
        long period = 7 * 24 * HOUR;
        for (long k = now / period - 1; k <= now / period; k++) {
            if (k % 3 != 0 && now - k * period <= 9 * 24 * HOUR) out.add(storm(k, k * period, now, names));
        }
        return out;
    }

    private static Map<String, Object> storm(long k, long genesis, long now, List<String> names) {
        List<Map<String, Object>> points = new ArrayList<>();
        double lat = 10 + k % 5, lng = 145 - k % 7;
        String latest = null;
        for (int i = 0; i <= 4 * 8; i++) {
            long t = genesis + i * 6 * HOUR;
            double day = i / 4.0;
            double dLat = day < 4 ? 0.25 : 0.6, dLng = day < 4 ? -0.9 : 0.3;
            double w = Math.max(15, 52 - 9 * Math.pow(day - 3.5, 2) / 2);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("time", time(t, "yyyy-MM-dd HH:mm:ss"));
            p.put("lat", Math.round(lat * 10) / 10.0);
            p.put("lng", Math.round(lng * 10) / 10.0);
            p.put("windspeed", String.valueOf(Math.round(w)));
            p.put("gust", String.valueOf(Math.round(w * 1.3)));
            p.put("pressure", String.valueOf(Math.round(1010 - 0.04 * w * w)));
            // the category names of the China Meteorological Administration, which the app matches
            p.put("strlevel", w < 17.2 ? "热带低压" : w < 24.5 ? "热带风暴" : w < 32.7 ? "强热带风暴" : w < 41.5 ? "台风" : w < 51 ? "强台风" : "超强台风");
            p.put("movementDirection", day < 4 ? "WNW" : "NNE");
            p.put("typhoonspeed", String.valueOf(Math.round(Math.hypot(dLat, dLng) * 111 / 6)));
            p.put("station", "");
            points.add(p);
            if (t <= now) latest = (String) p.get("time");
            lat += dLat;
            lng += dLng;
        }
        Map<String, Object> storm = new LinkedHashMap<>();
        storm.put("sid", String.valueOf(k));
        storm.put("name", names.get((int) (k % names.size())));
        storm.put("start", time(genesis, "yyyy-MM-dd HH:mm:ss"));
        storm.put("latest", latest);
        storm.put("update", time(now, "yyyy-MM-dd HH:mm:ss"));
        Map<String, Object> track = new LinkedHashMap<>();
        List<Object> groups = new ArrayList<>();
        groups.add(points);
        track.put("data", groups);
        storm.put("track", track);
        return storm;
    }

    /** Rough sea depth: the coast is at the nearest tide station, the shelf deepens away from it. */
    static int depth(double kmFromStation) {
        return -(int) Math.round(Math.min(5000, 2 + 6 * Math.pow(kmFromStation, 0.9)));
    }

    private Map<String, Object> block(Map<String, Object> ds) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("updateTime", time(start, "yyyy-MM-dd'T'HH:mm:ss"));
        m.put("dataset", ds);
        return m;
    }

    private List<Double> turn(double by) {
        List<Double> l = new ArrayList<>();
        for (double d : wdir) l.add((double) Math.round((d + by) % 360));
        return l;
    }

    private static List<Double> scale(double[] v, double f, int digits) {
        double[] s = new double[v.length];
        for (int i = 0; i < v.length; i++) s[i] = v[i] * f;
        return round(s, digits);
    }

    private static List<Double> round(double[] v, int digits) {
        double p = Math.pow(10, digits);
        List<Double> l = new ArrayList<>();
        for (double d : v) l.add(Math.round(d * p) / p);
        return l;
    }

    private static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    static String time(long t, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(t);
    }
}
