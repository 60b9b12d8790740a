/*
 * Describes a single weather alert with text fields, coordinates and a type code, and derives two
 * values from that code. getYJLevel returns the code's last three characters as the alert level.
 * getYjLevelName maps its first five characters to a localized label through the passed Context.
 * Both return an empty string when the type is null, empty or not eight characters long, and the
 * label is also empty for an unknown prefix.
 */
package com.fenvirio.entitys;

import android.content.Context;
import android.text.TextUtils;

import com.valvoro.R;

public class AlarmResponse {
    private String id;
    private String headline;
    private String effective;
    private String description;
    /**
     * Unset doubles default to 0.0, so these fields alone cannot tell an alert without coordinates
     * from one at 0,0.
     */
    private double longitude;
    private double latitude;
    private String title;
    /**
     * Source of both derived values below; the other fields are stored and returned without any
     * checks.
     */
    private String type;
    private String icon;
    private String typeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getEffective() {
        return effective;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Three-character level codes in the same form as getYJLevel's result, so a result of "002" is
     * equal to YJ_LEVEL_2 under String.equals. Any other suffix is returned unchanged and matches
     * none of them.
     */
    public static String YJ_LEVEL_1 = "001";
    public static String YJ_LEVEL_2 = "002";
    public static String YJ_LEVEL_3 = "003";
    public static String YJ_LEVEL_4 = "004";

    // 预警等级
    public String getYJLevel() {
        // TextUtils.isEmpty covers both null and the empty string, so neither reaches substring.
        if (TextUtils.isEmpty(type))
            return "";
        int len = type.length();
        // Any length other than eight yields empty, which also keeps the substring bounds below
        // valid.
        if (len != 8)
            return "";
        // Returns the final three characters: for type "p0001002", len is 8 and substring(5, 8)
        // gives "002".
        return type.substring(len - 3, len);
    }

    // 预警类型
    public String getYjLevelName(Context context) {
        // Same guards as getYJLevel, so a type shorter or longer than eight characters gets no
        // label even when its prefix is known.
        if (TextUtils.isEmpty(type))
            return "";
        int len = type.length();
        if (len != 8)
            return "";
        // For "p0001002" the head is "p0001", which maps to the typhoon string resource; the level
        // suffix plays no part in the label.
        String head = type.substring(0, 5); // 规则：前5位为类型，后3位为等级
        // A string switch compares with equals, so case order has no effect; every listed prefix
        // resolves a resource through context, which throws NullPointerException if context is
        // null once the length checks pass.
        switch (head) {
            case "p0000":
                return context.getString(R.string.Home_Settings_Ordinary);
            case "p0001":
                return context.getString(R.string.text_tf_typhoon_5);
            case "p0002":
                return context.getString(R.string.Home_General_Rainstorm);
            case "p0003":
                return context.getString(R.string.text_high_temperature);
            case "p0004":
                return context.getString(R.string.text_cold_wave);
            case "p0005":
                return context.getString(R.string.text_dense_fog);
            case "p0006":
                return context.getString(R.string.Home_General_Snowstorm);
            case "p0007":
                return context.getString(R.string.Weather_Details_WindGale);
            case "p0009":
                return context.getString(R.string.text_hail);
            case "p0010":
                return context.getString(R.string.text_drought);
            case "p0011":
                return context.getString(R.string.text_icy_road);
            case "p0012":
                return context.getString(R.string.text_thunder);
            case "p0013":
                return context.getString(R.string.text_frost);
            case "p0014":
                return context.getString(R.string.text_haze);
            case "p0015":
                return context.getString(R.string.text_thunderstorms_strong_winds);
            case "p0016":
                return context.getString(R.string.text_snowstorm);
            case "p0017":
                return context.getString(R.string.text_severe_cold);
            case "p0018":
                return context.getString(R.string.text_low_temperature);
            case "p0019":
                return context.getString(R.string.text_low_temperature_freezing_damage);
            case "p0020":
                return context.getString(R.string.text_low_waterlogging);
            case "p0021":
                return context.getString(R.string.text_geologic_hazard);
            case "p0022":
                return context.getString(R.string.Home_General_HeavySnow);
            case "p0023":
                return context.getString(R.string.text_cold);
            case "p0024":
                return context.getString(R.string.text_mountain_flood_disasters);
            case "p0025":
                return context.getString(R.string.text_dry_hot_air);
            case "p0026":
                return context.getString(R.string.text_strong_convection);
            case "p0027":
                return context.getString(R.string.text_strong_cooling);
            case "p0028":
                return context.getString(R.string.text_heavy_rainfall);
            case "p0029":
                return context.getString(R.string.text_continuous_low_temperature);
            // p0008 sits out of numeric order, which changes nothing in a string switch.
            case "p0008":
                return context.getString(R.string.text_sand_storm);
            case "p0030":
                return context.getString(R.string.text_forest_fire);
            case "p0031":
                return context.getString(R.string.text_sand_dust);
            case "p0032":
                return context.getString(R.string.text_debris_flow);
            case "p0033":
                return context.getString(R.string.text_dHeavy_fog_at_sea);
            case "p0034":
                return context.getString(R.string.text_strong_winds_at_sea);
            case "p0035":
                return context.getString(R.string.text_landslide);
            case "p0036":
                return context.getString(R.string.text_air_pollution);
            case "p0037":
                return context.getString(R.string.text_grassland_fire_insurance);
            case "p0038":
                return context.getString(R.string.text_road_snow_accumulation);
            case "p0039":
                return context.getString(R.string.text_heavy_pollution);
            case "p0040":
                return context.getString(R.string.text_cooling);
            case "p0041":
                return context.getString(R.string.text_thunderstorm);
            case "p0042":
                return context.getString(R.string.text_thunderstorms_and_strong_winds);
            // p0043 resolves to the same resource as p0039, and p0044 to the same as p0030, so two
            // prefixes can show one label.
            case "p0043":
                return context.getString(R.string.text_heavy_pollution);
            case "p0044":
                return context.getString(R.string.text_forest_fire);
            // Any prefix not listed, including one without the leading p, gives an empty label
            // rather than an error.
            default:
                return "";
        }
    }
}
