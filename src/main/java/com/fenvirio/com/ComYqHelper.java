/*
 * Converts fishing-index templates between the server's flat list of factors, each tagged by a key
 * string, and the sea or freshwater model that holds one field per factor. The dealNew methods
 * filter a received list in place to the keys of its kind, the get…Config methods pull each factor
 * out by key into a model, and the get…ConfigList methods collect the model's factors back into a
 * list, leaving out empty ones. A missing factor becomes an empty model with a null key, so a list
 * survives the round trip with only its known factors kept.
 */
package com.fenvirio.com;

import com.fenvirio.model.YQFWConfigModel;
import com.fenvirio.model.YQFishingIndexModel;
import com.fenvirio.model.YQSFConfigModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fishing-index templates: the factor keys the server uses, and the conversion between a
 * template's factor list and its sea/freshwater model.
 */
public class ComYqHelper {
    /**
     * These are the key strings the server tags factors with; the key lists and find compare them
     * exactly, case included.
     */
    public static final String WEATHER = "weather";
    public static final String TMP = "tmp";
    public static final String PRES = "pres";
    public static final String WIND = "wind";
    public static final String WDIR = "wdir";
    public static final String RH = "rh";
    public static final String MOON = "moon";
    public static final String SM = "sm";
    public static final String APCP = "apcp";
    public static final String HTSGW = "htsgw";
    public static final String SST = "sst";
    public static final String TOTALL = "totall";
    public static final String OL = "ol";
    public static final String FISH = "fish";

    /** Factors of a sea template. */
    public static final List<String> SEA_KEYS = Arrays.asList(WEATHER, TMP, PRES, WIND, WDIR, RH, MOON, SM,
            HTSGW, SST, TOTALL, OL, FISH);
    /** Factors of a freshwater template. */
    public static final List<String> FRESH_KEYS = Arrays.asList(WEATHER, TMP, PRES, WIND, WDIR, RH, MOON, SM, APCP);

    /**
     * Each field gets its factor or, when that is absent, a fresh empty one, so no field is ever
     * null; with duplicate keys the first match wins.
     */
    public static YQSFConfigModel getSeaConfig(List<YQFishingIndexModel> config) {
        YQSFConfigModel model = new YQSFConfigModel();
        model.configWeatherModel = find(config, WEATHER);
        model.configTmpModel = find(config, TMP);
        model.configPreModel = find(config, PRES);
        model.configWindModel = find(config, WIND);
        model.configWDirModel = find(config, WDIR);
        model.configRhModel = find(config, RH);
        model.configMoonModel = find(config, MOON);
        model.configSMModel = find(config, SM);
        model.configHtsgwModel = find(config, HTSGW);
        model.configSstModel = find(config, SST);
        model.configTotallModel = find(config, TOTALL);
        model.configOlModel = find(config, OL);
        model.configFishModel = find(config, FISH);
        return model;
    }

    /**
     * Works like getSeaConfig for the nine freshwater keys; sea-only factors such as sst are not
     * read.
     */
    public static YQFWConfigModel getFreshConfig(List<YQFishingIndexModel> config) {
        YQFWConfigModel model = new YQFWConfigModel();
        model.configWeatherModel = find(config, WEATHER);
        model.configTmpModel = find(config, TMP);
        model.configPreModel = find(config, PRES);
        model.configWindModel = find(config, WIND);
        model.configWDirModel = find(config, WDIR);
        model.configRhModel = find(config, RH);
        model.configMoonModel = find(config, MOON);
        model.configSMModel = find(config, SM);
        model.configApCpModel = find(config, APCP);
        return model;
    }

    /**
     * Drops from a sea template received from the server the factors a sea template has not.
     */
    public static void dealNewYQSFConfigList(List<YQFishingIndexModel> config) {
        // For example, [tmp, apcp, null] becomes [tmp], since apcp is freshwater-only and null
        // items are dropped.
        keepOnly(config, SEA_KEYS);
    }

    /**
     * Drops from a freshwater template received from the server the factors it has not.
     */
    public static void dealNewYQFWConfigList(List<YQFishingIndexModel> config) {
        keepOnly(config, FRESH_KEYS);
    }

    /**
     * The factors a sea template has, to send it back to the server.
     */
    public static List<YQFishingIndexModel> getSeaConfigList(YQSFConfigModel m) {
        // The order follows the sea key order, not the order the server sent. Continuing the
        // example, a model built from [tmp] returns [tmp].
        return present(m.configWeatherModel, m.configTmpModel, m.configPreModel, m.configWindModel,
                m.configWDirModel, m.configRhModel, m.configMoonModel, m.configSMModel, m.configHtsgwModel,
                m.configSstModel, m.configTotallModel, m.configOlModel, m.configFishModel);
    }

    public static List<YQFishingIndexModel> getFreshConfigList(YQFWConfigModel m) {
        return present(m.configWeatherModel, m.configTmpModel, m.configPreModel, m.configWindModel,
                m.configWDirModel, m.configRhModel, m.configMoonModel, m.configSMModel, m.configApCpModel);
    }

    private static List<YQFishingIndexModel> present(YQFishingIndexModel... items) {
        List<YQFishingIndexModel> list = new ArrayList<>();
        for (YQFishingIndexModel item : items) {
            // A null key marks the empty placeholder from find, so factors that were absent when
            // the model was built are not sent.
            if (item != null && item.key != null) {
                list.add(item);
            }
        }
        return list;
    }

    private static void keepOnly(List<YQFishingIndexModel> config, List<String> keys) {
        if (config != null) {
            // Edits the caller's list in place, so that list must support removal; a null list is
            // left alone.
            config.removeIf(item -> item == null || !keys.contains(item.key));
        }
    }

    /**
     * The factor with this key, or an empty one (null key, so its row is hidden).
     */
    private static YQFishingIndexModel find(List<YQFishingIndexModel> config, String key) {
        if (config != null) {
            for (YQFishingIndexModel item : config) {
                if (item != null && key.equals(item.key)) {
                    return item;
                }
            }
        }
        // A new object is made on each call, so no two fields share one placeholder.
        return new YQFishingIndexModel();
    }
}
