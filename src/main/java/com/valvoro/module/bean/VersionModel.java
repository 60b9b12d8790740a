/*
 * Serves both as the singleton that fetches release records and as the parsed shape of the answer.
 * getVerSion parses the body into a new VersionModel rather than into the singleton, and hands
 * that object to the callback. The singleton's own data stays null, because nothing in this class
 * assigns it. Each call ends in exactly one of onSuss or onFail, run on the main thread through
 * HttpUtil's callback executor.
 */
package com.valvoro.module.bean;

import com.valvoro.network.HttpUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's release records, newest first, as the server answers /public/getNewVersion.
 */
public class VersionModel {
    private static VersionModel instance;

    /**
     * Filled only on the instances that Gson builds from an answer.
     */
    private List<DataBean> data;

    public static VersionModel getInstance() {
        if (instance == null) {
            instance = new VersionModel();
        }
        return instance;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Asks the server for the release records. onSuss gets them parsed; onFail gets the reason.
     */
    public void getVerSion(final CallBack callBack) {
        HttpUtil.getInstance().apiRes().getNewVersion().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                VersionModel model = null;
                try {
                    if (response.body() != null) {
                        model = new Gson().fromJson(response.body().string(), VersionModel.class);
                    }
                } catch (Exception e) {
                    model = null;
                }
                if (model == null || model.getData() == null) {
                    // A body that is missing, fails to parse or has no data list is reported by
                    // the HTTP status as text. For example, "200" means the server answered but
                    // the JSON lacked data.
                    callBack.onFail("" + response.code());
                } else {
                    callBack.onSuss(model);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Throwable.getMessage may be null, so onFail can receive null here.
                callBack.onFail(t.getMessage());
            }
        });
    }

    public interface CallBack {
        void onSuss(VersionModel versionModel);

        void onFail(String e);
    }

    /**
     * A release: its version number, the lowest version still allowed, download address, notes
     * by language.
     */
    public static class DataBean {
        private int verNum;
        private int minVer;
        private String url;
        /**
         * Null when the release has no notes; the keys are taken as the answer gives them.
         */
        private Map<String, String> remark;

        public int getVerNum() {
            return verNum;
        }

        public int getMinVer() {
            return minVer;
        }

        public String getUrl() {
            return url;
        }

        public Map<String, String> getRemark() {
            return remark;
        }
    }
}
