/*
 * Fetches tide data for a geohash over the network, saves it to a local database, and reads it
 * back synchronously through a chain of fallbacks. Both request methods enqueue an asynchronous
 * call, read the body as a string, parse it with TideUtil.getFishingSpots, drop results with an
 * empty hc value, fill in the caller's tidal id when the parsed record has none, and pass the
 * record to setCacheTideData. The second request variant reports the outcome through the nested
 * CallBack; the first reports nothing. getCacheTideData looks up by tidal id first, then by
 * geohash.
 */
package com.fenvirio.com;

import android.text.TextUtils;

import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.db.DBHelper.DBAddressHelper;
import com.valvoro.db.DBHelper.DBOfflinePackageHelper;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.db.publicDB.model.OfflinePackage;
import com.valvoro.network.HttpUtil;
import com.valvoro.util.algorithm.Geohash;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComTideDataRequest {
    /**
     * Every failure path returns silently, so the only visible effect of this call is a record
     * that a later getCacheTideData may find.
     */
    public static void requestValvoRoHcToCache(String geohash, String tidalid) {
        HttpUtil.getInstance().apiPublic().valvoroHc(geohash)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        // Any status other than 200 is dropped, including other 2xx codes.
                        if (response.code() != 200) {
                            return;
                        }
                        ResponseBody responseBody = response.body();
                        if (responseBody == null)
                            return;
                        String responseStr;
                        try {
                            responseStr = responseBody.string();
                        } catch (IOException e) {
                            return;
                        }
                        FishingSpots fishingSpots = TideUtil.getFishingSpots(responseStr);
                        if (fishingSpots == null)
                            return;
                        // A record without hc is never saved, so whatever was cached before for
                        // this spot stays as it was.
                        if (TextUtils.isEmpty(fishingSpots.getHc())) {
                            return;
                        }
                        // The caller's tidalid only fills a missing fid; a fid sent by the server
                        // is kept even when it differs from the argument.
                        if (fishingSpots.getFid() == null)
                            fishingSpots.setFid(tidalid);
                        setCacheTideData(fishingSpots);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * Same flow as requestValvoRoHcToCache, but the callback gets exactly one call. onSuccess
     * runs only after the data has been handed to the cache.
     */
    public static void requestValvoRoHcToCacheAndLoad(String geohash, String tidalid, final CallBack callBack) {
        HttpUtil.getInstance().apiPublic().valvoroHc(geohash)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        if (response.code() != 200) {
                            callBack.onFailure();
                            return;
                        }
                        ResponseBody responseBody = response.body();
                        if (responseBody == null) {
                            callBack.onFailure();
                            return;
                        }
                        String responseStr;
                        try {
                            responseStr = responseBody.string();
                        } catch (IOException e) {
                            callBack.onFailure();
                            return;
                        }
                        FishingSpots fishingSpots = TideUtil.getFishingSpots(responseStr);
                        if (fishingSpots == null) {
                            callBack.onFailure();
                            return;
                        }
                        if (TextUtils.isEmpty(fishingSpots.getHc())) {
                            callBack.onFailure();
                            return;
                        }
                        if (fishingSpots.getFid() == null)
                            fishingSpots.setFid(tidalid);
                        setCacheTideData(fishingSpots);
                        // onSuccess still fires when DBAddressHelper is unavailable and nothing
                        // was saved, because setCacheTideData gives no result back.
                        callBack.onSuccess(fishingSpots);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport errors reach the same argument-less onFailure as a bad status
                        // or an unparseable body, so the caller cannot tell these cases apart.
                        callBack.onFailure();
                    }
                });
    }

    /**
     * When the helper singleton is null the record is quietly not stored and no error reaches the
     * caller.
     */
    public static void setCacheTideData(FishingSpots mFishingSpots) {
        DBAddressHelper dbAddressHelper = DBAddressHelper.getInstance();
        if (dbAddressHelper != null) {
            dbAddressHelper.saveFishingSpots(mFishingSpots);
        }
    }

    /**
     * Returns null when either database helper is missing or no lookup matches; otherwise the
     * first hit in this order: the offline package's tidal id or the argument, then the geohash
     * query, then the lat/lng query.
     */
    public static FishingSpots getCacheTideData(String geohash, String tidalid, double lat, double lng) {
        DBOfflinePackageHelper dbOfflinePackageHelper = DBOfflinePackageHelper.getInstance();
        if (dbOfflinePackageHelper == null) {
            return null;
        }
        DBAddressHelper dbAddressHelper = DBAddressHelper.getInstance();
        if (dbAddressHelper == null) {
            return null;
        }
        // An offline package covering the position takes precedence for the tidal id
        if (lat != 0 && lng != 0) {
            OfflinePackage offlinePackage = dbOfflinePackageHelper.getOfflinePackage(Geohash.encode(lat, lng));
            // A tidal id of 0 or less counts as unset and keeps the argument; a package id of 57
            // replaces the argument with "57".
            if (offlinePackage != null && offlinePackage.getTidalId() > 0) {
                tidalid = String.valueOf(offlinePackage.getTidalId());
            }
        }
        if (!TextUtils.isEmpty(tidalid)) {
            // A record found by tidal id is returned without the isTrue check that the geohash
            // results must pass.
            FishingSpots fishingSpots = dbAddressHelper.queryFishingSpotsByTidalId(tidalid);
            if (fishingSpots != null) {
                return fishingSpots;
            }
        }
        if (!TextUtils.isEmpty(geohash)) {
            FishingSpots tideDataGeoHash = dbAddressHelper.queryFishingSpotsByGeohash(geohash);
            // Both queries run before either result is checked, and the geohash match wins over
            // the lat/lng match when both pass isTrue.
            FishingSpots tideDataLatLng = dbAddressHelper.queryFishingSpotsByLatlng(geohash);
            if (tideDataGeoHash != null && tideDataGeoHash.isTrue()) {
                return tideDataGeoHash;
            }
            if (tideDataLatLng != null && tideDataLatLng.isTrue()) {
                return tideDataLatLng;
            }
        }
        return null;
    }

    public interface CallBack {
        void onSuccess(FishingSpots hc);

        void onFailure();
    }
}
