/*
 * Builds a Retrofit client for a tide web service and sends one GET request that passes a geocode
 * and hands the raw response body to the caller's callback. getApi builds a fresh OkHttpClient
 * through getProgressRequestClient on every call. That client uses 120-second timeouts, a custom
 * DNS resolver, a Stetho network interceptor and an application interceptor. The application
 * interceptor adds a User-Agent built by getMeta and an Accept header, and it wraps any request
 * body in a ProgressRequestBody when given a listener. The nested classes are plain field holders
 * whose names match JSON keys, but requestGeBco returns the unparsed body, so mapping it onto them
 * is left to the caller.
 */
package com.fenvirio.business;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.valvoro.network.HttpsDns;
import com.valvoro.network.okhttpprogress.ProgressRequestBody;
import com.valvoro.network.okhttpprogress.ProgressRequestListener;
import com.valvoro.util.Global;
import com.valvoro.util.LanguageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class YQFishCatchPostBusiness {

    private static final String WY_URL ="https://tideapi.example/";


    /**
     * The value is in seconds and is applied to the write, connect and read timeouts alike.
     */
    private static final int TIME_OUT = 120;

    private static final String TAG = YQFishCatchPostBusiness.class.getSimpleName();

    public interface WenYuAppApi {
        /**
         * Each map entry becomes a query parameter, so {"geocode": "g1"} is sent as ?geocode=g1.
         */
        @GET("/v1/global/gebco")
        Call<ResponseBody> geBco(@QueryMap Map<String, Object> params);
    }

    /**
     * Each call creates a new client and Retrofit instance, with nothing cached. With true,
     * request bodies are wrapped in ProgressRequestBody but the listener is empty. With false, no
     * wrapping happens at all.
     */
    public static WenYuAppApi getApi(boolean isProgress){
        OkHttpClient client = isProgress ? getProgressRequestClient((bytesRead, contentLength, done) -> {

        }) : getProgressRequestClient(null);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WY_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        WenYuAppApi api = retrofit.create(WenYuAppApi.class);
        return api;
    }


    private static OkHttpClient getProgressRequestClient(ProgressRequestListener listener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.dns(new HttpsDns());
        builder.addNetworkInterceptor(new StethoInterceptor());
        // OkHttp runs application interceptors before network interceptors, so Stetho sees the
        // headers this interceptor adds.
        Interceptor progressRequestInterceptor = getProgressRequestInterceptor(listener);
        if (progressRequestInterceptor != null) {
            builder.addInterceptor(progressRequestInterceptor);
        }
        return builder.build();
    }

    private static Interceptor getProgressRequestInterceptor(ProgressRequestListener listener) {
        try {
            return chain -> {
                Request.Builder requestBuilder = chain.request().newBuilder();
                // addHeader appends instead of replacing, so a request that already carries one of
                // these headers ends up with two values.
                requestBuilder.addHeader("User-Agent", getMeta());
                requestBuilder.addHeader("Accept", "application/json");

                // A GET has a null body, so the geBco request is never wrapped, even when a
                // listener is set.
                if (listener != null && chain.request().body() != null){
                    requestBuilder.method(chain.request().method(), new ProgressRequestBody(chain.request().body(), listener));
                }
                Request build = requestBuilder.build();
                try {
                    Response proceed = chain.proceed(build);
                    return proceed;
                } catch (Exception e) {
                    Log.e(TAG, "getProgressRequestInterceptor exception: " + e);
                    throw e;
                }
            };
        } catch (Exception e) {
            return null;
        }
    }
    private Map<String, RequestBody> getRequestBody(String path) {
        HashMap<String, RequestBody> params = new HashMap<>();
        File inputFile = new File(path);
        String destFilePath = inputFile.getName();
        //构建body
        RequestBody destFile = RequestBody.create(MediaType.parse("multipart/form-data"), inputFile);
        // Retrofit's part map writes name="<key>", so this key injects the filename. For example,
        // "/sdcard/a.jpg" yields name="image"; filename="a.jpg".
        params.put("image\"; filename=\"" + destFilePath, destFile);
        return params;
    }

    /**
     * The result has the form "fishes/1.1.18 (Android <release>; <maker model>; <language>;
     * <w>*<h>; Scale/2.00)".
     */
    private static String getMeta() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("fishes/").append("1.1.18");

        stringBuilder.append(" (Android ").append(android.os.Build.VERSION.RELEASE);

        //型号里不含厂商时，在前面拼接厂商
        String manufacturer = Build.MANUFACTURER;
        String sysModel = Build.MODEL;
        // The contains check is case-sensitive. For example, maker "Abc" with model "Z9" becomes
        // "Abc Z9", while model "Abc Z9" is left unchanged.
        if (!sysModel.contains(manufacturer)) {
            sysModel = manufacturer + " " + sysModel;
        }
        stringBuilder.append("; ").append(sysModel);

        stringBuilder.append("; ").append(LanguageUtil.getInstance().getConfigLanguage());

        // Global.CONTEXT must be non-null whenever a request runs, because it is dereferenced here
        // on the OkHttp thread.
        Resources resources = Global.CONTEXT.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // For example, a 1080-by-2400 display yields "1080*2400". DisplayMetrics reports the
        // current orientation, so the two numbers swap in landscape.
        stringBuilder.append("; ").append(displayMetrics.widthPixels + "*" + displayMetrics.heightPixels);

        //屏幕密度固定为2.00
        stringBuilder.append("; Scale/2.00");
        stringBuilder.append(")");

        return stringBuilder.toString();
    }

    //gebco请求
    public void requestGeBco(String geCode, Callback<ResponseBody> callback) {
        // The geocode is sent as given. enqueue runs the request asynchronously, and Retrofit on
        // Android delivers the callback on the main thread.
        Map<String, Object> request_map = new HashMap<>();
        request_map.put("geocode", geCode);
        WenYuAppApi api = getApi(false);
        Call<ResponseBody> call = api.geBco(request_map);
        call.enqueue(callback);
    }


    //geBco响应
    public static class GebCoResponse {
        /**
         * Gson fills this from the JSON key "data" by field name.
         */
        private GebCoData data;

        public GebCoData getData() {
            return data;
        }

        public void setData(GebCoData data) {
            this.data = data;
        }
    }

    public static class GebCoData {
        /**
         * The JSON key "gebco" must hold a whole number, because it is parsed into an int.
         */
        private int gebco;

        public int getGebco() {
            return gebco;
        }

        public void setGebco(int gebco) {
            this.gebco = gebco;
        }
    }

    /**
     * The fields map by name to the JSON keys canonicalName, latinName, iconUrl and id. id is kept
     * as a String.
     */
    public static class SpeciesDetailData {
        private String canonicalName;
        private String latinName;
        private String iconUrl;
        private String id;

        public String getCanonicalName() {
            return canonicalName;
        }

        public void setCanonicalName(String canonicalName) {
            this.canonicalName = canonicalName;
        }

        public String getLatinName() {
            return latinName;
        }

        public void setLatinName(String latinName) {
            this.latinName = latinName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
