package com.amap.api.services.core;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the AMap search service (its servers can't be reached here): the named
 * places of the small data file places.json beside it, which PoiSearch and GeocodeSearch answer
 * from. Each place is the served jar's PoiItem (name, address, type, city, point).
 */
public final class Places {
    private static List<PoiItem> all;

    private Places() {
    }

    public static synchronized List<PoiItem> all() {
        if (all == null) {
            all = new ArrayList<>();
            JsonArray data = new Gson().fromJson(new InputStreamReader(
                    Places.class.getResourceAsStream("places.json"), StandardCharsets.UTF_8), JsonArray.class);
            for (JsonElement e : data) {
                JsonObject p = e.getAsJsonObject();
                String name = p.get("name").getAsString();
                PoiItem item = new PoiItem(String.valueOf(all.size()), new LatLonPoint(p.get("lat").getAsDouble(),
                        p.get("lng").getAsDouble()), name, p.get("address").getAsString());
                item.setTypeDes(p.get("type").getAsString());
                item.setCityName(p.get("city").getAsString());
                all.add(item);
            }
        }
        return all;
    }
}
