/*
 * Stores the server config fetched at start-up. The raw JSON is kept only when it parses, has code
 * 0 and has a data part. After that, the interstitial interval, its display value and load limit,
 * and the trial-VIP length are saved when their parts are present. A network failure, an empty
 * body or a read error leave the saved values unchanged.
 */
package com.fenvirio.act;

import android.util.Log;

import com.google.gson.Gson;
import com.fenvirio.model.ConfigInterstitialIntervalModel;
import com.fenvirio.model.ConfigResDataModel;
import com.fenvirio.model.ConfigResModel;
import com.fenvirio.model.ConfigTrialVipModel;
import com.fenvirio.pref.MyPreferences;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class HomeServerConfigCallBack implements Callback<ResponseBody> {

    final HomeActivity homeActivity;

    HomeServerConfigCallBack(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (body == null) {return;}
        String jsonStr;
        try {
            // The body can be read only once, and this one string is both parsed and saved.
            jsonStr = body.string();
        } catch (IOException e) {
            return;
        }
        Log.e(HomeActivity._$$Nest$sfgetTAG(),"requestGetServerConfig jsonStr: " + jsonStr);
        Gson gson = new Gson();
        ConfigResModel configResModel = gson.fromJson(jsonStr, ConfigResModel.class);
        // Gson returns null for empty text, and a non-zero code means the config is not stored.
        if (configResModel == null) {return;}
        if (configResModel.getCode() != 0) {return;}
        ConfigResDataModel configResDataModel = configResModel.getData();
        if (configResDataModel == null) {return;}
        // The text is saved before the optional parts are checked, so the whole JSON is kept even
        // when one part is missing.
        MyPreferences.setServerConfig(jsonStr);
        ConfigInterstitialIntervalModel interstitialIntervalModel = configResDataModel.getInterstitialInterval();
        if (interstitialIntervalModel != null) {
            MyPreferences.setAdInterstitialInterval(interstitialIntervalModel.getValue());
            MyPreferences.setDisplayValue(interstitialIntervalModel.getDisplayvalue());
            MyPreferences.setAdLoadLimitCount(interstitialIntervalModel.getLimit());
        }
        ConfigTrialVipModel configTrialVipModel = configResDataModel.getTrialvip();
        if (configTrialVipModel != null) {
            MyPreferences.setExperienceLimitVipTime(configTrialVipModel.getTrialtime());
        }
    }
}
