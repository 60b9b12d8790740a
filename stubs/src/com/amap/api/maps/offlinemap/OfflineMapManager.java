package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Stand-in for the AMap 3D SDK's OfflineMapManager (AMap's map servers can't be reached here): it
 * lists the provinces and cities of the small data file offline-maps.json beside it, and a
 * download walks a package through loading (0..100%), unzipping and done, reporting each step to
 * the listener on the main thread. No map data is fetched. An unknown name ends in an error.
 */
public class OfflineMapManager {
  private static final int LOADING = 0, UNZIP = 1, SUCCESS = 4;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final OfflineMapDownloadListener listener;
  private final ArrayList<OfflineMapProvince> provinces = new ArrayList<>();
  private final ArrayList<OfflineMapCity> cities = new ArrayList<>();

  public interface OfflineMapDownloadListener {
    void onDownload(int status, int completeCode, String name);

    void onCheckUpdate(boolean hasNew, String name);

    void onRemove(boolean success, String name, String describe);
  }

  public interface OfflineLoadedListener {
    void onVerifyComplete();
  }

  public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
    this.listener = listener;
    JsonObject data = new Gson().fromJson(new InputStreamReader(
        OfflineMapManager.class.getResourceAsStream("offline-maps.json"), StandardCharsets.UTF_8), JsonObject.class);
    for (JsonElement p : data.getAsJsonArray("provinces")) {
      OfflineMapProvince province = new OfflineMapProvince();
      province.provinceName = p.getAsJsonObject().get("name").getAsString();
      province.cityList.addAll(cities(p.getAsJsonObject().getAsJsonArray("cities")));
      for (OfflineMapCity c : province.cityList) province.size += c.size;
      provinces.add(province);
    }
    cities.addAll(cities(data.getAsJsonArray("cities")));
  }

  private static ArrayList<OfflineMapCity> cities(JsonArray list) {
    ArrayList<OfflineMapCity> result = new ArrayList<>();
    for (JsonElement c : list) {
      OfflineMapCity city = new OfflineMapCity();
      city.city = c.getAsJsonObject().get("name").getAsString();
      city.size = c.getAsJsonObject().get("size").getAsLong();
      result.add(city);
    }
    return result;
  }

  public void setOnOfflineLoadedListener(OfflineLoadedListener loadedListener) {
    handler.post(loadedListener::onVerifyComplete);
  }

  public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
    return new ArrayList<>(provinces);
  }

  /** The municipalities and the country overview map, then every province's cities. */
  public ArrayList<OfflineMapCity> getOfflineMapCityList() {
    ArrayList<OfflineMapCity> result = new ArrayList<>(cities);
    for (OfflineMapProvince p : provinces) result.addAll(p.cityList);
    return result;
  }

  public void downloadByCityName(String name) throws AMapException {
    for (OfflineMapCity c : getOfflineMapCityList()) {
      if (c.city.equals(name)) {
        download(name, (state, code) -> { c.state = state; c.completeCode = code; });
        return;
      }
    }
    fail(name);
  }

  public void downloadByProvinceName(String name) throws AMapException {
    for (OfflineMapProvince p : provinces) {
      if (p.provinceName.equals(name)) {
        download(name, (state, code) -> {
          p.state = state;
          p.completeCode = code;
          for (OfflineMapCity c : p.cityList) { c.state = state; c.completeCode = code; }
        });
        return;
      }
    }
    fail(name);
  }

  public void destroy() {
    handler.removeCallbacksAndMessages(null);
  }

  private interface Progress {
    void set(int state, int completeCode);
  }

  /** Ten loading steps of 10%, then unzip and done, 100 ms apart. */
  private void download(String name, Progress progress) {
    // Progress follows a fixed 100 ms timer, whatever the package size, where the SDK's follows
    // the real transfer. Steps 0 to 9 report LOADING at 10 to 100, step 10 reports UNZIP and step
    // 11 reports SUCCESS, both at 100.
    for (int step = 0; step <= 11; step++) {
      int state = step < 10 ? LOADING : step == 10 ? UNZIP : SUCCESS;
      int code = Math.min(100, (step + 1) * 10);
      handler.postDelayed(() -> {
        progress.set(state, code);
        listener.onDownload(state, code, name);
      }, 100L * step);
    }
  }

  private void fail(String name) {
    handler.post(() -> listener.onDownload(OfflineMapStatus.ERROR, 0, name));
  }
}
