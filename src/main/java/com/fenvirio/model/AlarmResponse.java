/*
 * Holds one alarm record with text fields, a position and a type code, and turns that code into a
 * level suffix and a localized category title. The type string carries both parts: getYJLevel
 * reads its last three characters, and getYjLevelName maps its first five to a string resource
 * through the supplied Context. Both methods accept only an eight-character type and return an
 * empty string for anything else, so callers can test the result for emptiness rather than catch
 * errors. The remaining members store and return values as given.
 */
package com.fenvirio.model;

import android.content.Context;
import android.text.TextUtils;

import com.valvoro.R;

public class AlarmResponse {
    /**
     * Three-character codes in the same shape as the suffix that getYJLevel extracts from an
     * eight-character type.
     */
    public static String YJ_LEVEL_1 ="001";
    public static String YJ_LEVEL_2 ="002";
    public static String YJ_LEVEL_3 ="003";
    public static String YJ_LEVEL_4 ="004";
    private String description;
    private String effective;
    private String headline;
    private String icon;
    private String id;
    /**
     * Latitude and longitude are primitive doubles, so an unset position reads as 0.0 rather than
     * null.
     */
    private double latitude;
    private double longitude;
    private String title;
    /**
     * The combined code read by both level methods: eight characters, with the first five naming
     * the category and the last three the level.
     */
    private String type;
    private String typeName;

    public String getDescription() {
        return description;
    }

    public String getEffective() {
        return effective;
    }

    public String getHeadline() {
        return headline;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
    /**
     * Returns the last three characters when type is exactly eight long; for example, "p0024002"
     * gives "002". A null, empty or other-length type gives an empty string. The length check runs
     * first, so substring never sees a shorter value and cannot throw.
     */
    public String getYJLevel(){
        String yjType = "";
        if (!TextUtils.isEmpty(type)) {
            int length = type.length();
            if(length !=8){
                return yjType;
            }
            yjType = type.substring(length - 3, length);
        }

        return yjType;
    }
    /**
     * Looks up a display title for the five-character prefix of an eight-character type through
     * context.getString, so the text follows the Context's resources and locale. For "p0024002",
     * the prefix "p0024" selects text_mountain_flood_disasters. A null, empty or wrong-length
     * type, or a prefix with no case below, returns the empty string, because typeTitle keeps its
     * initial value when no branch runs.
     */
    public  String getYjLevelName(Context context){
        String typeTitle = "";
        if (!TextUtils.isEmpty(type)) {
            int length = type.length();
            if(length !=8){
                return typeTitle;
            }
            // Characters 0 to 4 only; the level in characters 5 to 7 plays no part, so every level
            // of one category shares a title.
            String yjTypCode = type.substring(0, 5);
            // A switch on a String compares with equals, so matching is case-sensitive and "P0024"
            // gets no title. The cases are not in numeric order, so check for an existing label
            // before adding a code; a repeated case label will not compile.
            switch (yjTypCode){
                case "p0024"://山洪灾害
                    typeTitle = context.getString(R.string.text_mountain_flood_disasters);
                    break;
                case "p0001"://台风
                    typeTitle =  context.getString(R.string.text_tf_typhoon_5);
                    break;
                case "p0017"://寒潮
                    typeTitle = context.getString(R.string.text_severe_cold);
                    break;
                case "p0011"://道路结冰
                    typeTitle = context.getString(R.string.text_icy_road);
                    break;
                case "p0021"://地质灾害
                    typeTitle = context.getString(R.string.text_geologic_hazard);
                    break;
                case "p0004":
                    typeTitle = context.getString(R.string.text_cold_wave);
                    break;
                case "p0023"://寒冷
                    typeTitle = context.getString(R.string.text_cold);
                    break;
                case "p0006"://暴雪
                    typeTitle = context.getString(R.string.Home_General_Snowstorm);
                    break;
                case "p0022"://大雪
                    typeTitle = context.getString(R.string.Home_General_HeavySnow);
                    break;
                case "p0025"://干热风
                    typeTitle = context.getString(R.string.text_dry_hot_air);
                    break;
                case "p0032"://泥石流
                    typeTitle = context.getString(R.string.text_debris_flow);
                    break;
                case "p0005"://大雾
                    typeTitle = context.getString(R.string.text_dense_fog);
                    break;
                case "p0018"://低温
                    typeTitle = context.getString(R.string.text_low_temperature);
                    break;
                // Two codes share this branch and yield the same forest fire title; p0039 and
                // p0043 share a branch the same way further down.
                case "p0030":
                case "p0044":
                    typeTitle = context.getString(R.string.text_forest_fire);
                    break;

                case "p0027"://强降温
                    typeTitle = context.getString(R.string.text_strong_cooling);
                    break;
                case "p0019"://低温冻害
                    typeTitle = context.getString(R.string.text_low_temperature_freezing_damage);
                    break;
                case "p0020":
                    typeTitle = context.getString(R.string.text_low_waterlogging);
                    break;
                case "p0042"://雷暴大风
                    typeTitle = context.getString(R.string.text_thunderstorms_and_strong_winds);
                    break;
                case "p0008"://沙尘暴
                    typeTitle = context.getString(R.string.text_sand_storm);
                    break;
                case "p0014"://霾
                    typeTitle = context.getString(R.string.text_haze);
                    break;
                case "p0015":
                    typeTitle = context.getString(R.string.text_thunderstorms_strong_winds);
                    break;
                case "p0007"://大风
                    typeTitle = context.getString(R.string.Weather_Details_WindGale);
                    break;
                case "p0003"://高温
                    typeTitle = context.getString(R.string.text_high_temperature);
                    break;

                // The p0000 prefix also maps to a title, Home_Settings_Ordinary, so this category
                // still produces non-empty text.
                case "p0000"://普通
                    typeTitle = context.getString(R.string.Home_Settings_Ordinary);
                    break;
                case "p0002"://暴雨
                    typeTitle = context.getString(R.string.Home_General_Rainstorm);
                    break;

                case "p0026"://强对流
                    typeTitle = context.getString(R.string.text_strong_convection);
                    break;
                case "p0013"://霜
                    typeTitle = context.getString(R.string.text_frost);
                    break;
                case "p0038"://道路积雪
                    typeTitle = context.getString(R.string.text_road_snow_accumulation);
                    break;
                case "p0012"://雷电
                    typeTitle = context.getString(R.string.text_thunder);
                    break;


                case "p0034"://海上大风
                    typeTitle = context.getString(R.string.text_strong_winds_at_sea);
                    break;
                case "p0028"://暴雨
                    typeTitle = context.getString(R.string.text_heavy_rainfall);
                    break;
                case "p0029"://持续低温
                    typeTitle = context.getString(R.string.text_continuous_low_temperature);
                    break;
                case "p0010"://干旱
                    typeTitle = context.getString(R.string.text_drought);
                    break;

                case "p0036"://空气污染
                    typeTitle = context.getString(R.string.text_air_pollution);
                    break;
                case "p0033"://海上大雾
                    typeTitle = context.getString(R.string.text_dHeavy_fog_at_sea);
                    break;
                case "p0031"://沙尘
                    typeTitle = context.getString(R.string.text_sand_dust);
                    break;
                case "p0037"://草原火险
                    typeTitle = context.getString(R.string.text_grassland_fire_insurance);
                    break;
                case "p0039"://重污染
                case "p0043":
                    typeTitle = context.getString(R.string.text_heavy_pollution);
                    break;
                case "p0016"://暴雪
                    typeTitle = context.getString(R.string.text_snowstorm);
                    break;
                case "p0040"://降温
                    typeTitle = context.getString(R.string.text_cooling);
                    break;

                case "p0035"://滑坡
                    typeTitle = context.getString(R.string.text_landslide);
                    break;
                case "p0041"://雷雨
                    typeTitle = context.getString(R.string.text_thunderstorm);
                    break;

                case "p0009"://冰雹
                    typeTitle = context.getString(R.string.text_hail);
                    break;
            }
        }
        // Never null: every path returns either a resource string or the initial empty string.
        return typeTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Both level methods re-read type on every call and cache nothing, so a new value here changes
     * their results at once.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
