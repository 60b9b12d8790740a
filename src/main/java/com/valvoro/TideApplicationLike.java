/*
 * Application delegate run by Tinker. When the base context is attached it installs MultiDex and
 * Tinker. On create it sets up the global context, storage paths, images, the location service and
 * the public database, and seeds that database from bundled assets when the country table is
 * empty. A one-time cleanup of cached data and both database files runs before preferences load,
 * guarded by a stored flag. It then registers activity callbacks that share a count of started
 * activities to detect foreground and background switches; entering the foreground refreshes user
 * info and stores the system message count.
 */
package com.valvoro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.multidex.MultiDex;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.fenvirio.utils.AssetsUtils;
import com.google.gson.Gson;
import com.valvoro.db.DBHelper.DBCountryCodeHelper;
import com.valvoro.db.DBHelper.DBRegionPriceDaoHelper;
import com.valvoro.db.DBUtil;
import com.valvoro.db.publicDB.model.CountryCode;
import com.valvoro.db.publicDB.model.RegionPrice;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.preferences.TidePreferences;
import com.valvoro.service.LocationService;
import com.valvoro.service.SyncUtil;
import com.valvoro.service.TideTinkerResultService;
import com.valvoro.util.DataCleanManager;
import com.valvoro.util.Global;
import com.valvoro.util.Loger;
import com.valvoro.util.imagesfresco.ImagePipelineConfigUtil;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import java.util.Arrays;

import okhttp3.OkHttpClient;

public class TideApplicationLike extends DefaultApplicationLike {

    private String tag = "TideApplicationLike";

    /**
     * application 生命周期 计数
     */
    public int count = 0;


    /**
     * All arguments come from Tinker's launcher and are passed unchanged to
     * DefaultApplicationLike.
     */
    public TideApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }
    // 重写lifecycle的函数
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed first so that classes in secondary dex files can be loaded by
        // everything that follows, including the Tinker setup.
        MultiDex.install(base);
        // Tinker keeps one instance per process and refuses a second install.
        if (Tinker.isTinkerInstalled()) {
            return;
        }
        // The reporters and the listener are Tinker's defaults; patch results are delivered to
        // TideTinkerResultService, and patches are applied with UpgradePatch.
        TinkerInstaller.install(this,  new DefaultLoadReporter(base), new DefaultPatchReporter(base), new DefaultPatchListener(base),
                TideTinkerResultService.class, new UpgradePatch());
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // 设置上下文
        Global.CONTEXT = getApplication();

        //尚未清除过数据且首页未加载过时，清除缓存数据
        if (!SharedPreferenceUtil.getInstance().isClearData()) {
            // Cleanup runs only while neither the cleared flag nor the home-loaded flag is set;
            // setting the cleared flag afterwards keeps it from running again on later launches.
            if (!SharedPreferenceUtil.getInstance().getHomeLoading()) {
                DataCleanManager.cleanApplicationData(Global.CONTEXT);
                DataCleanManager.cleanDatabaseByName(Global.CONTEXT, "ValvoRo.db");
                DataCleanManager.cleanDatabaseByName(Global.CONTEXT, "public_data_db");
                SharedPreferenceUtil.getInstance().setClearData(true);
            }
        }
        // 加载preference
        TidePreferences.load(Global.CONTEXT);
        // 初始化 私有目录
        Global.initPath(Global.CONTEXT.getExternalFilesDir(null).getAbsolutePath());
        Global.init(Global.CONTEXT);
        AppPath.initRootPath(Global.CONTEXT);
        // 加载图片 imagepipline
        initImage(Global.CONTEXT);
        // 启动 定位服务
        Intent startIntent = new Intent(Global.CONTEXT, LocationService.class);
        // The location service is started, not bound, so its lifetime is not tied to any activity.
        Global.CONTEXT.startService(startIntent);
        // 初始化数据库
        DBUtil.getPublicDaoSession();
        // A new public database gets the countries and offline package prices that ship in
        // assets; SyncUtil.getSyncOffLinePackages brings the prices up to date from there.
        if (DBCountryCodeHelper.getInstance().getCountryList().isEmpty()) {
            // One Gson instance parses both asset files as arrays, and Arrays.asList wraps each
            // array as a list for the database helpers.
            Gson gson = new Gson();
            DBCountryCodeHelper.getInstance().saveCountryLists(Arrays.asList(gson.fromJson(AssetsUtils.getAssetsJson(Global.CONTEXT, "country_code.json"), CountryCode[].class)));
            DBRegionPriceDaoHelper.getInstance().saveRegion(Arrays.asList(gson.fromJson(AssetsUtils.getAssetsJson(Global.CONTEXT, "region_price.json"), RegionPrice[].class)));
        }
        // 初始化地图服务商
        Global.MAP_SERVICE = AppCache.getInstance().getMapServer(Global.CONTEXT);

        // Callbacks are registered last, after all the setup above, because the first activity
        // start already triggers SyncUtil calls.
        appStarted();
    }

    /**
     * 加载imagepipline图片
     * @param context
     */
    private void initImage(Context context) {
        ImagePipelineConfig config = ImagePipelineConfigUtil.getDefaultImagePipelineConfig(context, new OkHttpClient());
        // Fresco's own switch: no native libraries (its decoding stays in Java, see the config).
        Fresco.initialize(context, config, null, false);
    }

    /**
     * 监听程序生命周期
     */
    private void appStarted() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                Log.i(tag, activity + "onActivityStopped");
                // count holds started minus stopped activities, and reaching 0 means no activity
                // is visible. Example: A starts (0→1), B starts (1→2), A stops (2→1), B stops
                // (1→0), and only then does the background log fire.
                count--;
                if (count == 0) {
                    Log.i(tag, ">>>>>>>>>>>>>>>>>>>切到后台");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.v(tag, activity + "onActivityStarted");
                // The check comes before the increment, so only the start that lifts count from 0
                // to 1 counts as coming to the foreground, including the first activity of the
                // launch.
                if (count == 0) {
                    Log.i(tag, ">>>>>>>>>>>>>>>>>>>切到前台");

                    //请求系统消息在这边
                    SyncUtil.getInstance().upDataUserInfo();
                    SyncUtil.getInstance().getSystemMsg(new SyncUtil.SystemMsgRet() {
                        @Override
                        public void retMsgCount(int msgCount) {
                            // A positive count is stored as it is; zero or any negative value
                            // stores 0.
                            if (msgCount > 0) {
                                Loger.i(tag, "有新消息");
                                SharedPreferenceUtil.getInstance().setMsgNumber(msgCount);
                            } else {
                                Loger.i(tag, "没有新消息");
                                SharedPreferenceUtil.getInstance().setMsgNumber(0);
                            }
                        }
                    });


                }
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
        });
    }

    /**
     * ApplicationLike is not itself an Application, so callbacks are forwarded to the real one;
     * ActivityLifecycleCallbacks needs API level 14, which the annotation marks.
     */
    @TargetApi(14)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }
}
