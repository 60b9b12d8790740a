package com.valvoro.network;

/**
 * Addresses of the app's server and web pages. They all hang off one base address, which the
 * system property "valvoro.server" sets (the start command and the tests point it at the server
 * they start on this machine).
 */
public class Url {
    /** Test builds log more and keep their cached server addresses apart from live ones. */
    public static boolean isTest = false;

    public static final String BASE = base();

    public static final String URL_SER = BASE + "web/agreement";
    public static final String URL_PRIVACY = BASE + "web/privacy";
    public static final String URL_VIP_AGREE = BASE + "web/vipAgreement";
    public static final String URL_HELP = BASE + "web/help";
    public static final String URL_VERSION_HISTORY = BASE + "web/versions";
    public static final String URL_SOLOT_MORE_APPS = BASE + "web/moreApps";
    public static final String URL_DOWNLOAD = BASE + "web/download";
    public static final String URL_SHARE = BASE + "web/share";
    public static final String URL_LOGO = BASE + "public/logo.png";
    /** Key sent with reverse-geocoding requests. */
    public static final String REGEOCODE_KEY = "";

    private static String base() {
        String b = System.getProperty("valvoro.server", "http://localhost:8088/");
        return b.endsWith("/") ? b : b + "/";
    }
}
