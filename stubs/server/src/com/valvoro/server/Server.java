package com.valvoro.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the app's own server, which can't be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver (no framework) serving the endpoints the app calls. Answers come from the
 * request, the place (geohash), the time and two data files: stations.json (harmonic constants
 * of real tide stations, in the rows the app's tide engine reads; nearest station wins) and
 * valvoro-server.json (station regions, store products, config). Accounts (e-mail code login),
 * fishing spots, fishing configs, messages and orders live in memory; feedback and uploads are
 * also written to the store folder. Orders are never paid, and no account is VIP unless test code
 * (com.valvoro.server.Vip under src/test) makes it so.
 * <p>
 * Run alone (README): {@code bash stubs/server/run.sh [port]}. Tests and the start command use
 * {@link #shared()}, which starts it on a free localhost port and sets the system property
 * "valvoro.server" that com.valvoro.network.Url reads.
 */
public class Server {
    private static Server shared;

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Map<String, Object> data;
    private final List<Map<String, Object>> stations;
    /** When the data was loaded: the time of the offline packages and their prices. */
    private final long started = System.currentTimeMillis();
    private final File store;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong seq = new AtomicLong(1000);
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<Long, User> users = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> publicSpots = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> releases = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> patches = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Per device (push token): the time of the newest message it has listed. */
    private final Map<String, Long> readUpTo = new ConcurrentHashMap<>();
    private volatile Long clock;

    /** An account. Spots, configs and messages are the user's own. */
    static final class User {
        long userno, vipExpireTime, created;
        String email, token;
        // Written by one request while another's answer lists them.
        final Map<String, Object> settings = new ConcurrentHashMap<>();
        final Map<String, Object> remind = new ConcurrentHashMap<>();
        final List<Map<String, Object>> spots = new CopyOnWriteArrayList<>();
        final List<Map<String, Object>> configs = new CopyOnWriteArrayList<>();
        final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
        final Set<String> rewards = ConcurrentHashMap.newKeySet();
    }

    /** An answer other than 200, with the app's error code in its JSON body. */
    static final class Fail extends RuntimeException {
        final int status, code;

        Fail(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    /** A parsed request: path without leading '/', query and form fields, body, caller. */
    static final class Req {
        String path, contentType;
        final Map<String, String> q = new HashMap<>();
        byte[] body;
        User user;
    }

    public static synchronized Server shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty("valvoro.server", shared.base());
        }
        return shared;
    }

    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("valvoro stand-in server on " + s.base() + " (store: " + s.store + ")");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private Server(int port) throws IOException {
        data = load("/valvoro-server.json");
        stations = (List<Map<String, Object>>) load("/stations.json").getOrDefault("stations", new ArrayList<>());
        store = new File(System.getProperty("valvoro.server.store",
                new File(System.getProperty("java.io.tmpdir"), "valvoro-server").getPath()));
        store.mkdirs();
        releases.addAll((List<Map<String, Object>>) data.getOrDefault("versions", new ArrayList<>()));
        patches.addAll((List<Map<String, Object>>) data.getOrDefault("patches", new ArrayList<>()));
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "valvoro-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    public String base() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Test hook: the time the server answers for, in ms since 1970 (null: the real time). */
    public void setClock(Long millis) {
        clock = millis;
    }

    /** Test hook: the code last mailed to this address (the server prints it too). */
    public String issuedCode(String email) {
        return codes.get(email);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req r = read(ex);
            out = route(r);
            if (out == null) throw new Fail(404, 404, "no such endpoint: " + r.path);
        } catch (Fail f) {
            status = f.status;
            out = result(f.code, f.getMessage());
        } catch (Exception e) {
            status = 500;
            out = result(500, String.valueOf(e));
        }
        byte[] b = out instanceof byte[] ? (byte[]) out : out instanceof String ? ((String) out).getBytes(StandardCharsets.UTF_8)
                : gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream"
                : out instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath().replaceAll("^[/\\s]+", "");
        form(r.q, ex.getRequestURI().getRawQuery());
        r.body = ex.getRequestBody().readAllBytes();
        r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
            form(r.q, new String(r.body, StandardCharsets.UTF_8));
        }
        String token = ex.getRequestHeaders().getFirst("accessToken");
        for (User u : users.values()) if (token != null && token.equals(u.token)) r.user = u;
        return r;
    }

    private static void form(Map<String, String> q, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    @SuppressWarnings("unchecked")
    private Object route(Req r) throws IOException {
        String[] s = r.path.split("/");
        String m = r.q.getOrDefault("method", "");
        long now = clock != null ? clock : System.currentTimeMillis();
        if (s.length == 3 && s[1].equals("tidal") && s[0].matches("v[123]")) return tide(s[0], s[2]);
        if (s.length == 4 && r.path.startsWith("v1/forecast/")) return forecast(s[2], s[3], now);
        if (s.length == 3 && r.path.startsWith("v2/weather/")) return forecast("v2", s[2], now);
        if (s.length == 3 && s[0].equals("v3") && s[1].equals("getweatherall")) return forecast("getweatherall", s[2], now);
        if (s.length == 4 && r.path.startsWith("v1/currents/")) return currents(s[2], s[3], now);
        if (s.length == 4 && r.path.startsWith("v1/geoip/hasc/")) return hasc(s[3]);
        if (s.length == 3 && r.path.startsWith("valvoRo/offLinePackages/")) return offlinePackage(s[2]);
        if (r.path.startsWith("uploads/") && !r.path.contains("..")) return Files.readAllBytes(new File(store, r.path).toPath());
        if (r.path.startsWith("public/files/")) return file(r.path);
        if (s.length == 2 && s[0].equals("web")) return web(s[1], r.q.getOrDefault("lang", "en"));
        switch (r.path) {
            case "v1/config": return ok("data", config());
            case "v1/vCode": return mailCode(r.q.get("email"));
            case "v1/user/registerOrLogin": return login(r.q);
            case "v1/user": return user(r, m);
            case "v1/saveUserPushToken": return ok();
            case "v1/store": return ok("data", offer());
            case "v3/store": return storeV3();
            case "v1/bill": return bill(r, m);
            case "v1/sysMsg": return messages(r, m);
            case "v1/geoip": return result(1, "address not located");
            case "v1/appPlace": return search(r.q);
            case "v1/storage/upload": return upload(r);
            case "v1/forecast/typhoon": return Forecast.typhoons(now, (List<String>) data.get("typhoonNames"));
            case "maps/api/geocode/json": return geocode(r.q.get("latlng"));
            case "globalTide/v1/syncSpots": return syncSpots(r, now);
            case "globalTide/v1/nearbySpots": return ok("data", publicSpots);
            case "globalTide/v1/addEditPublicSpots": return addPublicSpot(r.q, now);
            case "globalTide/v1/collectSpots": return ok();
            case "globalTide/v1/getAd": return ok("data", new ArrayList<>());
            case "globalTide/v1/clickAd": return ok();
            case "globalTide/v1/getSpotsCollectedRewards": return claimReward(signedIn(r), r.q.get("rewardKey"));
            case "globalTide/v1/feedback": return feedback(r, now);
            case "globalTide/v1/offLinePackages": return regionPrices(Places.num(r.q.getOrDefault("lastSyncTime", "0")));
            case "globalTide/v1/fishingConfig": return fishingConfigs(r, m);
            case "globalTide/v1/fishModelList": return fishModels(r.q);
            case "globalTide/v1/fishModelSave": return saveFishModel(r);
            case "globalTide/v1/globalExperienceVIP": return result(1, "no reward verified");
            case "public/getNewVersion": return ok("data", versions());
            case "public/getAppPatch": return ok("data", patches(Long.parseLong(r.q.getOrDefault("patchId", "0"))));
            case "public/clientResource": return clientResource(r.q.getOrDefault("md5", ""), r.q.getOrDefault("lang", "en"));
            default: return null;
        }
    }

    // ---- tide, forecast, place ----

    @SuppressWarnings("unchecked")
    private Object tide(String version, String geohash) {
        double[] ll = Places.decode(geohash);
        Map<String, Object> st = Places.nearest(stations, ll[0], ll[1]);
        List<List<Object>> hc = (List<List<Object>>) st.get("hc");
        List<Object> flat = new ArrayList<>();
        hc.forEach(flat::addAll);
        Map<String, Object> m = ok();
        m.put("id", Long.parseLong((String) st.get("noaa_id")));
        m.put("geohash", geohash);
        m.put("latlng", geohash); // the place asked for, which the app matches with its points
        m.put("datum", st.get("datum"));
        m.put("hc", hc);
        if (!version.equals("v3")) return m;
        Map<String, Object> d = new LinkedHashMap<>(m);
        d.remove("code");
        d.put("tide_hc", flat);
        return ok("data", d);
    }

    private Object forecast(String kind, String geohash, long now) {
        double[] ll = Places.decode(geohash);
        Forecast f = new Forecast(ll[0], ll[1], now);
        switch (kind) {
            case "getweatherall": return f.all();
            case "v2": return f.v2();
            case "atmos": return f.atmos();
            case "wave": case "wave16": return f.wave();
            case "sst": return f.sst();
            case "uv": return f.uv();
            case "aq": return f.aq();
            default: return null;
        }
    }

    private Object currents(String kind, String place, long now) {
        double[] ll = Places.decode(place);
        switch (kind) {
            case "alarm": return new Forecast(ll[0], ll[1], now).alarms(now);
            case "aqi": return new Forecast(ll[0], ll[1], now).aq();
            case "gopaf": return Map.of("dataset", new Forecast(ll[0], ll[1], now).currents());
            case "gobaf": return Map.of("dataset", new Forecast(ll[0], ll[1], now).microbe());
            case "gebco":
                Map<String, Object> st = Places.nearest(stations, ll[0], ll[1]);
                double km = Places.km(ll[0], ll[1], Places.num(st.get("lat")), Places.num(st.get("lng")));
                return ok("data", Map.of("gebco", Forecast.depth(km)));
            default: return null;
        }
    }

    private Object hasc(String geohash) {
        double[] ll = Places.decode(geohash);
        return ok("data", Map.of("hasc", hasc(Places.nearest(stations, ll[0], ll[1])), "geohash", geohash));
    }

    /**
     * The offline data package of a region (a country code or a region hasc): a zip holding the
     * JSON list of the tide stations in it with their tide answers, as the app stores them for use
     * offline.
     */
    /**
     * Prices of the regions' offline packages changed after lastSyncTime; size and md5 are those of
     * the package as served now.
     */
    private Object regionPrices(double lastSyncTime) throws IOException {
        List<Map<String, Object>> prices = new ArrayList<>();
        if (lastSyncTime >= started) return ok("data", prices);
        for (Map<String, Object> region : list("regionPackages")) {
            Map<String, Object> p = new LinkedHashMap<>(region);
            byte[] zip;
            try {
                zip = (byte[]) offlinePackage((String) region.get("hasc"));
            } catch (Fail e) {
                zip = new byte[0];
            }
            p.put("size", zip.length);
            p.put("md5", zip.length == 0 ? "" : String.format("%032x", new java.math.BigInteger(1, md5(zip))));
            p.put("updateTime", started);
            prices.add(p);
        }
        return ok("data", prices);
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(bytes);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object offlinePackage(String region) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> st : stations) {
            String h = hasc(st);
            if (h == null || !(h.equals(region) || h.startsWith(region + "."))) continue;
            double lat = Places.num(st.get("lat")), lng = Places.num(st.get("lng"));
            Map<String, Object> p = new LinkedHashMap<>();
            String geohash = Places.encode(lat, lng, 9);
            p.put("geohash", geohash);
            p.put("name", st.get("name"));
            p.put("type", 15); // a monitoring station, as the map's point types name it
            p.put("hasc", h);
            p.put("tidalId", Long.parseLong((String) st.get("noaa_id")));
            p.put("latitude", lat);
            p.put("longitude", lng);
            p.put("tidalInfo", tide("v1", geohash));
            list.add(p);
        }
        if (list.isEmpty()) throw new Fail(404, 404, "no package for " + region);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry(region + ".txt");
            entry.setTime(started);
            zip.putNextEntry(entry);
            zip.write(gson.toJson(list).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private Object geocode(String latlng) {
        double[] ll = Places.decode(latlng);
        Map<String, Object> st = Places.nearest(stations, ll[0], ll[1]);
        long km = Math.round(Places.km(ll[0], ll[1], Places.num(st.get("lat")), Places.num(st.get("lng"))));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "OK");
        Map<String, Object> at = Map.of("lat", st.get("lat"), "lng", st.get("lng"));
        m.put("results", List.of(Map.of("formatted_address", st.get("name") + " (" + km + " km)",
                "geometry", Map.of("location", at))));
        return m;
    }

    private Object search(Map<String, String> q) {
        String input = q.getOrDefault("input", "").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> st : stations) {
            if (!String.valueOf(st.get("name")).toLowerCase(Locale.ROOT).contains(input)) continue;
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("placeid", Long.parseLong((String) st.get("noaa_id")));
            p.put("name", st.get("name"));
            p.put("latLng", Places.encode(Places.num(st.get("lat")), Places.num(st.get("lng")), 8));
            p.put("hasc", hasc(st));
            p.put("type", 1);
            found.add(p);
        }
        return ok("data", page(found, q));
    }

    // ---- accounts ----

    private Object mailCode(String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, 506000, "invalid e-mail address");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(email, code);
        System.out.println("valvoro server: login code for " + email + " is " + code);
        return ok();
    }

    private Object login(Map<String, String> q) {
        if (!"email".equals(q.get("domain"))) throw new Fail(400, 506002, "sign-in service not available");
        String email = q.get("loginname");
        if (email == null || q.get("vcode") == null || !q.get("vcode").equals(codes.get(email))) {
            return result(506001, "wrong code");
        }
        codes.remove(email);
        User u = null;
        for (User x : users.values()) if (x.email.equals(email)) u = x;
        if (u == null) {
            u = new User();
            u.userno = seq.incrementAndGet();
            u.email = email;
            u.created = System.currentTimeMillis();
            users.put(u.userno, u);
            message(u, "Welcome", "Your account " + email + " is ready.");
        }
        u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        return userInfo(u);
    }

    private Object user(Req r, String m) {
        User u = signedIn(r);
        switch (m) {
            case "userInfo":
                if (!String.valueOf(u.userno).equals(r.q.get("targetUserNo"))) throw new Fail(403, 403, "not your account");
                return userInfo(u);
            case "userdelete":
                users.remove(u.userno);
                return ok();
            case "updateSettings":
                for (Map.Entry<String, String> e : r.q.entrySet()) if (!e.getKey().equals("method")) u.settings.put(e.getKey(), json(e.getValue()));
                return ok();
            case "setWeatherRemind":
                for (Map.Entry<String, String> e : r.q.entrySet()) if (!e.getKey().equals("method")) u.remind.put(e.getKey(), Integer.valueOf(e.getValue()));
                return ok();
            case "saveUserPushToken":
                return ok();
            default:
                return null;
        }
    }

    private Map<String, Object> userInfo(User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userno", u.userno);
        d.put("accessToken", u.token);
        d.put("nickname", u.email.substring(0, u.email.indexOf('@')));
        d.put("avatar", "");
        d.put("vipExpireTime", u.vipExpireTime);
        d.put("catchesVipExpireTime", 0);
        d.put("maxSpotCount", vip(u) ? 100 : 10);
        d.put("spotsCollectedCount", u.spots.size());
        d.put("settings", u.settings);
        d.put("remindSetting", u.remind);
        d.put("offLinePackagesBoughtList", new ArrayList<>());
        d.put("rewardsList", rewards(u));
        return ok("data", d);
    }

    /** The rewards for collected spots, each with whether this user has received it. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> rewards(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> reward : (List<Map<String, Object>>) data.getOrDefault("rewards", new ArrayList<>())) {
            list.add(Map.of("hasGotReward", u.rewards.contains(reward.get("rewardKey")) ? 1 : 0, "reward", reward));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private Object claimReward(User u, String key) {
        for (Map<String, Object> item : rewards(u)) {
            Map<String, Object> reward = (Map<String, Object>) item.get("reward");
            if (!reward.get("rewardKey").equals(key)) continue;
            if (u.rewards.contains(key)) throw new Fail(400, 400, "reward already received");
            if (u.spots.size() < Places.num(reward.get("spotsCollectedCounts"))) throw new Fail(400, 400, "too few spots collected");
            u.rewards.add(key);
            return ok();
        }
        throw new Fail(404, 404, "no reward " + key);
    }

    private User signedIn(Req r) {
        if (r.user == null) throw new Fail(401, 401, "not signed in");
        return r.user;
    }

    private static boolean vip(User u) {
        return u != null && u.vipExpireTime > System.currentTimeMillis();
    }

    private void message(User u, String title, String content) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("id", seq.incrementAndGet());
        msg.put("title", title);
        msg.put("content", content);
        msg.put("createtime", System.currentTimeMillis());
        u.messages.add(msg);
    }

    /**
     * System notices for every device, then the user's own, newer than the offset; a device is given each
     * one once (the app keeps what it was given), and listing them marks them read for it.
     */
    @SuppressWarnings("unchecked")
    private Object messages(Req r, String m) {
        List<Map<String, Object>> all = new ArrayList<>((List<Map<String, Object>>) data.getOrDefault("sysMsgs", new ArrayList<>()));
        if (r.user != null) all.addAll(r.user.messages);
        String device = r.q.getOrDefault("appToken", "");
        long after = Math.max(readUpTo.getOrDefault(device, 0L), Long.parseLong(r.q.getOrDefault("offset", "0")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> msg : all) if (Places.num(msg.get("createtime")) > after) list.add(msg);
        if (m.equals("sysMsgCounts")) return ok("data", list.size());
        if (!m.equals("sysMsgList")) return null;
        for (Map<String, Object> msg : list) readUpTo.merge(device, Math.round(Places.num(msg.get("createtime"))), Math::max);
        return ok("data", list);
    }

    // ---- store ----

    @SuppressWarnings("unchecked")
    private Object storeV3() {
        Map<String, Object> d = new LinkedHashMap<>((Map<String, Object>) data.get("store"));
        d.put("products", data.get("products"));
        return ok("data", d);
    }

    /** The older store's answer: the one product the quick-buy dialogs offer (the preselected one). */
    private List<Map<String, Object>> offer() {
        List<Map<String, Object>> offer = new ArrayList<>();
        for (Map<String, Object> p : list("products")) if (Boolean.TRUE.equals(p.get("isSelect"))) offer.add(p);
        return offer;
    }

    /** Creates an order; nothing here or anywhere marks it paid. */
    private Object bill(Req r, String m) {
        User u = signedIn(r);
        if (m.equals("preWepay")) {
            Map<String, Object> o = order(r.q.get("billno"), u);
            Map<String, Object> w = ok();
            w.put("appid", "");
            w.put("partnerid", "");
            w.put("prepayid", "wx" + o.get("billno"));
            w.put("package", "Sign=WXPay");
            w.put("noncestr", Long.toHexString(random.nextLong()));
            w.put("timestamp", System.currentTimeMillis() / 1000);
            w.put("sign", "");
            return w;
        }
        if (!m.equals("create")) return null;
        List<Map<String, Object>> items = gson.fromJson(r.q.get("proarray"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        String currency = r.q.getOrDefault("payCurrency", "CNY").toLowerCase(Locale.ROOT);
        double amount = 0;
        for (Map<String, Object> item : items) {
            Map<String, Object> p = product(Math.round(Places.num(item.get("proid"))));
            amount += Places.num(p.get(currency.equals("usd") ? "usd" : "cny")) * Places.num(item.getOrDefault("count", 1));
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("billno", "B" + seq.incrementAndGet());
        o.put("userno", u.userno);
        o.put("payamount", amount);
        o.put("paid", false);
        o.put("orderStr", "billno=" + o.get("billno") + "&total_amount=" + amount + "&currency=" + currency);
        orders.add(o);
        return ok("data", o);
    }

    private Map<String, Object> product(long proid) {
        for (Map<String, Object> p : list("products")) if (Math.round(Places.num(p.get("proid"))) == proid) return p;
        for (Map<String, Object> p : list("regionPackages")) if (String.valueOf(proid).equals(p.get("proid"))) return p;
        throw new Fail(400, 400, "no product " + proid);
    }

    private Map<String, Object> order(String billno, User u) {
        for (Map<String, Object> o : orders) if (o.get("billno").equals(billno) && o.get("userno").equals(u.userno)) return o;
        throw new Fail(400, 400, "no order " + billno);
    }

    // ---- fishing spots, configs, feedback, uploads ----

    @SuppressWarnings("unchecked")
    private Object syncSpots(Req r, long now) {
        User u = signedIn(r);
        Map<String, Object> req = gson.fromJson(new String(r.body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        for (Map<String, Object> in : (List<Map<String, Object>>) req.getOrDefault("spots", new ArrayList<>())) {
            Map<String, Object> spot = null;
            if (in.get("spotid") != null) {
                long id = Math.round(Places.num(in.get("spotid")));
                for (Map<String, Object> x : u.spots) if ((long) x.get("spotid") == id) spot = x;
                if (spot == null) continue;
            } else {
                spot = new LinkedHashMap<>();
                spot.put("spotid", seq.incrementAndGet());
                spot.put("userno", u.userno);
                spot.put("status", 1);
                u.spots.add(spot);
            }
            for (Map.Entry<String, Object> e : in.entrySet()) if (!e.getKey().equals("spotid")) spot.put(e.getKey(), e.getValue());
            double[] ll = Places.decode(String.valueOf(spot.get("geohash")));
            spot.put("hasc", hasc(Places.nearest(stations, ll[0], ll[1])));
            spot.put("updateTime", now);
        }
        long since = Math.round(Places.num(req.getOrDefault("lastSyncTime", 0)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : u.spots) if ((long) x.get("updateTime") > since) out.add(x);
        return ok("data", out);
    }

    private Object addPublicSpot(Map<String, String> q, long now) {
        Map<String, Object> spot = new LinkedHashMap<>(q);
        spot.put("spotid", seq.incrementAndGet());
        spot.put("isPublic", 1);
        spot.put("updateTime", now);
        publicSpots.add(spot);
        return ok();
    }

    /**
     * The user's fishing-index templates (none while signed out); method=save adds one (id 0) or
     * replaces the user's template with that id, method=delete removes one.
     */
    private Object fishingConfigs(Req r, String method) {
        if (method.isEmpty()) return ok("data", r.user == null ? new ArrayList<>() : r.user.configs);
        User u = signedIn(r);
        long id = Math.round(Places.num(r.q.getOrDefault("id", "0")));
        if (method.equals("delete")) {
            if (!u.configs.removeIf(c -> (long) c.get("id") == id)) throw new Fail(400, 400, "no fishing config " + id);
            return ok();
        }
        if (!method.equals("save")) return null;
        String title = r.q.getOrDefault("title", "").trim();
        if (title.isEmpty()) throw new Fail(400, 400, "title missing");
        List<Object> config = gson.fromJson(r.q.getOrDefault("config", "[]"), new TypeToken<List<Object>>() { }.getType());
        Map<String, Object> c = fishingConfig(id > 0 ? id : seq.incrementAndGet(), Integer.parseInt(r.q.get("type")), title, config);
        if (id > 0) {
            int at = -1;
            for (int i = 0; i < u.configs.size(); i++) if ((long) u.configs.get(i).get("id") == id) at = i;
            if (at < 0) throw new Fail(400, 400, "no fishing config " + id);
            u.configs.set(at, c);
        } else {
            addConfig(u, c);
        }
        return ok("data", c);
    }

    /** A new template; users without VIP keep at most config.userFishingConfigNum.normal. */
    @SuppressWarnings("unchecked")
    private void addConfig(User u, Map<String, Object> c) {
        Map<String, Object> num = (Map<String, Object>) ((Map<String, Object>) data.get("config")).get("userFishingConfigNum");
        if (!vip(u) && u.configs.size() >= Places.num(num.get("normal"))) throw new Fail(403, 403, "template limit reached");
        u.configs.add(c);
    }

    private static Map<String, Object> fishingConfig(long id, int type, String title, List<Object> config) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("type", type);
        c.put("title", title);
        c.put("config", config);
        return c;
    }

    private Object fishModels(Map<String, String> q) {
        List<Map<String, Object>> of = new ArrayList<>();
        for (Map<String, Object> f : list("fishModels")) if (String.valueOf(Math.round(Places.num(f.get("type")))).equals(q.get("type"))) of.add(f);
        return ok("data", Map.of("list", page(of, q)));
    }

    /** Adds the fish model's template (its water type's factors) to the user's. VIP models need VIP. */
    @SuppressWarnings("unchecked")
    private Object saveFishModel(Req r) {
        User u = signedIn(r);
        long id = Long.parseLong(r.q.get("id"));
        for (Map<String, Object> f : list("fishModels")) {
            if (Math.round(Places.num(f.get("id"))) != id) continue;
            if (Places.num(f.get("isVip")) == 1 && !vip(u)) throw new Fail(403, 403, "VIP only");
            int type = (int) Math.round(Places.num(f.get("type")));
            List<Object> config = (List<Object>) ((Map<String, Object>) data.get("fishingConfig")).get(String.valueOf(type));
            Map<String, Object> c = fishingConfig(seq.incrementAndGet(), type, String.valueOf(f.get("name")), config);
            addConfig(u, c);
            return ok("data", c);
        }
        throw new Fail(400, 400, "no fish model " + id);
    }

    private Object feedback(Req r, long now) throws IOException {
        Map<String, Object> fb = new LinkedHashMap<>(r.q);
        if (r.q.containsKey("images")) fb.put("images", gson.fromJson(r.q.get("images"), List.class));
        fb.put("createtime", now);
        if (r.user != null) fb.put("userno", r.user.userno);
        Files.write(new File(store, "feedback.jsonl").toPath(), (gson.toJson(fb) + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        if (r.user != null) message(r.user, "Feedback received", "Thank you, we read every message.");
        return ok("data", fb);
    }

    /** Stores the multipart file part; answers its name under uploads/, which this server serves. */
    private Object upload(Req r) throws IOException {
        String boundary = "--" + r.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("filename=\"");
        if (at < 0) throw new Fail(400, 400, "no file part");
        String name = text.substring(at + 10, text.indexOf('"', at + 10)).replaceAll("[^\\w.-]", "_");
        int from = text.indexOf("\r\n\r\n", at) + 4, to = text.indexOf("\r\n" + boundary, from);
        String filename = "uploads/" + seq.incrementAndGet() + "-" + name;
        File f = new File(store, filename);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), java.util.Arrays.copyOfRange(r.body, from, to));
        return ok("filename", filename);
    }

    // ---- releases, hot patches, client resources ----

    /**
     * Test hook: publishes a release (version number as SystemTool.getVersions makes it) and its app
     * file (null: the file in the store folder is served).
     */
    public void publishRelease(int verNum, int minVer, Map<String, String> remark, byte[] apk) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("verNum", verNum);
        v.put("minVer", minVer);
        v.put("remark", remark);
        releases.add(v);
        if (apk != null) files.put("public/files/valvoro-" + verNum + ".apk", apk);
    }

    /** Test hook: takes a published release back. */
    public void withdrawRelease(int verNum) {
        releases.removeIf(v -> ((Number) v.get("verNum")).intValue() == verNum);
        files.remove("public/files/valvoro-" + verNum + ".apk");
    }

    /** Test hook: publishes a hot patch file; answers its id. */
    public long publishPatch(byte[] patch, boolean coerce, Map<String, String> remark) {
        long id = seq.incrementAndGet();
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("coerceUpdate", coerce ? 1 : 0);
        p.put("remark", remark);
        patches.add(p);
        files.put("public/files/patch-" + id + ".apk", patch);
        return id;
    }

    /** Test hook: takes a published hot patch back. */
    public void withdrawPatch(long id) {
        patches.removeIf(p -> ((Number) p.get("id")).longValue() == id);
        files.remove("public/files/patch-" + id + ".apk");
    }

    /** The releases, newest first, each with the address of its app file. */
    private List<Map<String, Object>> versions() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : releases) {
            Map<String, Object> m = new LinkedHashMap<>(v);
            m.put("url", base() + "public/files/valvoro-" + ((Number) v.get("verNum")).longValue() + ".apk");
            out.add(m);
        }
        out.sort((a, b) -> Long.compare(((Number) b.get("verNum")).longValue(), ((Number) a.get("verNum")).longValue()));
        return out;
    }

    /**
     * The app's own web pages (web/{name}?lang=): short plain HTML in the language asked (English
     * when the page has no text in it), from the data file; the version history lists the releases
     * and the download page names the newest.
     */
    @SuppressWarnings("unchecked")
    private String web(String name, String lang) {
        Map<String, List<String>> page = ((Map<String, Map<String, List<String>>>) data.get("webPages")).get(name);
        if (page == null) return null;
        List<String> text = page.getOrDefault(lang, page.get("en"));
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(text.get(0))
                .append("</title></head><body><h1>").append(text.get(0)).append("</h1><p>").append(text.get(1)).append("</p>");
        List<Map<String, Object>> listed = versions();
        if (name.equals("download")) listed = listed.subList(0, Math.min(1, listed.size()));
        else if (!name.equals("versions")) listed = List.of();
        for (Map<String, Object> v : listed) {
            Map<String, String> remark = (Map<String, String>) v.get("remark");
            b.append("<p>").append(v.get("verNum")).append(": ").append(remark.getOrDefault(lang, remark.get("en"))).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    /** The patches newer than the one the app has, newest first, each with the address of its file. */
    private List<Map<String, Object>> patches(long installed) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : patches) {
            long id = ((Number) p.get("id")).longValue();
            if (id <= installed) continue;
            Map<String, Object> m = new LinkedHashMap<>(p);
            m.put("id", id);
            m.put("url", base() + "public/files/patch-" + id + ".apk");
            out.add(m);
        }
        out.sort((a, b) -> Long.compare((Long) b.get("id"), (Long) a.get("id")));
        return out;
    }

    /** A published file, else the file a person put under the same path in the store folder. */
    private byte[] file(String path) throws IOException {
        byte[] b = files.get(path);
        File f = new File(store, path);
        if (b == null && !path.contains("..") && f.isFile()) return Files.readAllBytes(f.toPath());
        if (b == null) throw new Fail(404, 404, "no such file: " + path);
        return b;
    }

    /**
     * The texts the server holds for one language (the release notes by version), gzipped JSON
     * with their md5; empty when the app already has that md5.
     */
    @SuppressWarnings("unchecked")
    private byte[] clientResource(String md5, String lang) throws IOException {
        Map<String, Object> texts = new LinkedHashMap<>();
        for (Map<String, Object> v : versions()) {
            Object note = ((Map<String, Object>) v.getOrDefault("remark", Map.of())).get(lang);
            if (note != null) texts.put(String.valueOf(v.get("verNum")), note);
        }
        String json = gson.toJson(texts);
        String sum;
        try {
            sum = String.format("%032x", new BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(json.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        Map<String, Object> out = ok("md5", sum);
        out.put("lang", lang);
        out.put("data", sum.equals(md5) ? Map.of() : texts);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private Map<String, Object> config() {
        Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) data.get("config"));
        c.put("trialvip", Map.of("trialtime", c.remove("trialtime")));
        c.put("specialThanks", new ArrayList<>());
        c.put("fishingConfig", data.get("fishingConfig"));
        c.put("shareValvoRo", Map.of("en", Map.of("title", "Tides", "description", "Tides, weather and fishing spots")));
        return c;
    }

    /** A JSON data file beside the sources; a missing one reads as empty. */
    private Map<String, Object> load(String resource) throws IOException {
        if (Server.class.getResource(resource) == null) return new HashMap<>();
        try (InputStreamReader in = new InputStreamReader(Server.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return gson.fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
        }
    }

    @SuppressWarnings("unchecked")
    private String hasc(Map<String, Object> station) {
        return (String) ((Map<String, Object>) data.get("stationHasc")).get(station.get("noaa_id"));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(q.getOrDefault("limit", "20"));
        return new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
    }

    private Object json(String value) {
        try {
            return value.trim().startsWith("{") ? gson.fromJson(value, Map.class) : value;
        } catch (RuntimeException e) {
            return value;
        }
    }

    private static Map<String, Object> ok() {
        return result(0, null);
    }

    private static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> m = ok();
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> result(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        if (msg != null) m.put("msg", msg);
        return m;
    }
}
