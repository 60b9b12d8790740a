package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;

import java.util.ArrayList;

/**
 * Stand-in for the AMap 3D SDK's OfflineMapManager: the offline map service is not available, so
 * its package lists are empty (reported loaded at once) and every download ends in an error.
 */
public class OfflineMapManager {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final OfflineMapDownloadListener listener;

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
  }

  public void setOnOfflineLoadedListener(OfflineLoadedListener loadedListener) {
    handler.post(loadedListener::onVerifyComplete);
  }

  public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
    return new ArrayList<>();
  }

  public ArrayList<OfflineMapCity> getOfflineMapCityList() {
    return new ArrayList<>();
  }

  public void downloadByCityName(String name) throws AMapException {
    fail(name);
  }

  public void downloadByProvinceName(String name) throws AMapException {
    fail(name);
  }

  public void destroy() {
    handler.removeCallbacksAndMessages(null);
  }

  private void fail(String name) {
    handler.post(() -> listener.onDownload(OfflineMapStatus.ERROR, 0, name));
  }
}
