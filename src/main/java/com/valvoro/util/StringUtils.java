package com.valvoro.util;

import android.content.Context;

import com.valvoro.db.publicDB.model.AdministrationModel;
import com.valvoro.db.publicDB.model.CountryCode;

import java.text.DateFormatSymbols;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * String helpers: null checks, lenient number parsing (bad input gives 0), app strings by id.
 */
public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    /** Geohash cells of this length share one cache file. */
    private static final int GEOHASH_CUT_LENGTH = 5;

    /**
     * True for null, "", blanks and the text "null".
     */
    public static boolean isStringNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * True for a null or empty array.
     */
    public static boolean isArrayStringNull(String[] array) {
        return array == null || array.length == 0;
    }

    public static String getString(int resId) {
        return Global.CONTEXT.getString(resId);
    }

    public static int toInt(Object obj) {
        return toInt(obj, 0);
    }

    public static int toInt(Object obj, int defValue) {
        if (obj == null) return defValue;
        if (obj instanceof Number) return ((Number) obj).intValue();
        try {
            return Integer.parseInt(obj.toString().trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(obj.toString().trim());
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    public static long toLong(Object obj) {
        if (obj == null) return 0;
        if (obj instanceof Number) return ((Number) obj).longValue();
        try {
            return Long.parseLong(obj.toString().trim());
        } catch (NumberFormatException e) {
            return (long) toDouble(obj);
        }
    }

    public static Float toFloat(Object obj) {
        return (float) toDouble(obj);
    }

    public static double toDouble(Object obj) {
        if (obj == null) return 0;
        if (obj instanceof Number) return ((Number) obj).doubleValue();
        try {
            return Double.parseDouble(obj.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The cache key of a place: its geohash cut to a cell of a few kilometres.
     */
    public static String getGeohashCut(String geohash) {
        if (geohash == null) return "";
        return geohash.length() > GEOHASH_CUT_LENGTH ? geohash.substring(0, GEOHASH_CUT_LENGTH) : geohash;
    }

    /**
     * An area's name in the app language: Chinese for both Chinese settings, else English. "" for
     * no area.
     */
    public static String getAdminiStr(AdministrationModel model) {
        if (model == null) return "";
        return LanguageUtil.getInstance().isChina() ? model.getCnName() : model.getEnName();
    }

    /**
     * A country's name in the app language (simplified or traditional Chinese, Japanese, else
     * English). "" for no country.
     */
    public static String getCountryName(CountryCode country) {
        if (country == null) return "";
        LanguageUtil languageUtil = LanguageUtil.getInstance();
        if (languageUtil.isZhHans()) return country.getZh_CN();
        if (languageUtil.isChina()) return country.getZh_TW();
        if (languageUtil.isJaSetting()) return country.getJa();
        return country.getEn();
    }

    /**
     * The short name of a month (1 to 12) in the context's language.
     */
    public static String getMonthStr(Context context, int month) {
        Locale locale = context.getResources().getConfiguration().locale;
        String[] months = new DateFormatSymbols(locale).getShortMonths();
        if (month < 1 || month > 12) return String.valueOf(month);
        return months[month - 1];
    }

    /**
     * True for a character that counts as one in name limits (not a CJK ideograph).
     */
    public static boolean checkChar(char c) {
        return !(Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN || (c >= 0x3000 && c <= 0x9FFF) || (c >= 0xFF00 && c <= 0xFFEF));
    }

    /**
     * Length in which a CJK character counts as two.
     */
    public static int getStringLength(String str) {
        if (str == null) return 0;
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += checkChar(str.charAt(i)) ? 1 : 2;
        }
        return length;
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Weather-remind day keys (as the server stores them) to their short day names, Sunday first.
     */
    public static Map<String, String> getWeekMap() {
        String[] keys = {"sun", "mon", "tues", "wed", "thur", "fri", "sat"};
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], names[i + 1]);
        }
        return map;
    }
}
