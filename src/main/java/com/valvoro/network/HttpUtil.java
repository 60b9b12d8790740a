/*
 * Builds one OkHttp client and one Retrofit on the first getInstance, then caches one proxy per
 * API interface. Every call therefore shares the same timeouts, HttpsDns resolver and interceptor.
 * The interceptor recomputes getHead for each outgoing request, so a token stored or cleared in
 * MyPreferences takes effect on the next call without rebuilding the client. getMeta rebuilds the
 * User-Agent each time from the package, version, OS, device, language and current screen metrics.
 */
package com.valvoro.network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.valvoro.network.api.ApiAd;
import com.valvoro.network.api.ApiCurrents;
import com.valvoro.network.api.ApiFeedBack;
import com.valvoro.network.api.ApiFishPoint;
import com.valvoro.network.api.ApiGeocode;
import com.valvoro.network.api.ApiHasc;
import com.valvoro.network.api.ApiImage;
import com.valvoro.network.api.ApiPublic;
import com.valvoro.network.api.ApiRes;
import com.valvoro.network.api.ApiSearch;
import com.valvoro.network.api.ApiSetting;
import com.valvoro.network.api.ApiWeather;
import com.valvoro.util.Global;
import com.valvoro.util.LanguageUtil;
import com.fenvirio.pref.MyPreferences;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's client of its server: one Retrofit on Url.BASE, one instance per API interface. Every
 * request carries the headers of getHead(): the User-Agent of getMeta(), the app language and,
 * once signed in, the access token the server knows the caller by.
 */
public class HttpUtil {
    /**
     * Seconds, applied separately to connect, read and write, so one request can take longer than
     * 30 s in total.
     */
    private static final int TIME_OUT = 30;

    private static HttpUtil instance;

    private final Retrofit retrofit;
    /**
     * Proxies already created, keyed by interface; reached only through the synchronized api
     * method.
     */
    private final Map<Class<?>, Object> apis = new HashMap<>();

    /**
     * Synchronized, so two threads that call first at the same time still share one client.
     */
    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    private HttpUtil() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .dns(new HttpsDns())
                .addInterceptor(chain -> {
                    // Runs for each request on OkHttp's thread, so getHead and the preference read
                    // happen off the main thread.
                    Request.Builder builder = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : getHead().entrySet()) {
                        // header() replaces any value of the same name, so these headers win over
                        // ones declared in an API interface.
                        builder.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Url.BASE)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // answers are handed over on the main thread, as Retrofit does on a phone
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> T api(Class<T> service) {
        // The first request for an interface creates its proxy. Because the method is
        // synchronized, retrofit.create runs once per interface.
        Object api = apis.get(service);
        if (api == null) {
            api = retrofit.create(service);
            apis.put(service, api);
        }
        return (T) api;
    }

    public ApiPublic apiPublic() {
        return api(ApiPublic.class);
    }

    public ApiWeather apiWeather() {
        return api(ApiWeather.class);
    }

    public ApiSetting apiSetting() {
        return api(ApiSetting.class);
    }

    public ApiCurrents apiCurrents() {
        return api(ApiCurrents.class);
    }

    public ApiRes apiRes() {
        return api(ApiRes.class);
    }

    public ApiHasc apiHasc() {
        return api(ApiHasc.class);
    }

    public ApiFishPoint apiFishPoint() {
        return api(ApiFishPoint.class);
    }

    public ApiAd apiAd() {
        return api(ApiAd.class);
    }

    public ApiGeocode apiGeocode() {
        return api(ApiGeocode.class);
    }

    public ApiFeedBack apiFeedBack() {
        return api(ApiFeedBack.class);
    }

    public ApiSearch apiSearch() {
        return api(ApiSearch.class);
    }

    public ApiImage getApiImage() {
        return api(ApiImage.class);
    }

    /**
     * Headers of every request; web views of the app's pages send them too. The token is left
     * out while signed out.
     */
    public static Map<String, String> getHead() {
        Map<String, String> head = new HashMap<>();
        head.put("User-Agent", getMeta());
        head.put("Accept-Language", LanguageUtil.getInstance().getConfigLanguage());
        String token = MyPreferences.getAccessToken();
        // TextUtils.isEmpty is true for both null and "", so in either case no accessToken header
        // is sent.
        if (!TextUtils.isEmpty(token)) {
            head.put("accessToken", token);
        }
        return head;
    }

    /**
     * User-Agent, for example "com.valvoro/2.0 (Android 13; Acme X1; en; 1080*2400; Scale/2.75)".
     */
    public static String getMeta() {
        // Global.CONTEXT must be set before the first request, because every request builds this
        // string from it.
        Context context = Global.CONTEXT;
        String version = "";
        try {
            // If the lookup throws, version stays empty and the agent starts with "package/
            // (Android".
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // no version name: the agent says only the package
        }
        // Avoids repeating the maker's name. With MANUFACTURER "Maker", MODEL "Maker Z" is used
        // alone and MODEL "Z" becomes "Maker Z". The check is case-sensitive.
        String model = Build.MODEL.contains(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + " " + Build.MODEL;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Locale.US keeps the decimal mark a dot, so a density of 2.75 never shows as 2,75. Width
        // and height are raw pixels of the current display metrics, which swap when the screen
        // rotates.
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + model + "; "
                + LanguageUtil.getInstance().getConfigLanguage() + "; " + metrics.widthPixels + "*" + metrics.heightPixels
                + "; Scale/" + String.format(Locale.US, "%.2f", metrics.density) + ")";
    }
}
