/*
 * Runs as a started Android service that gets a single high-accuracy AMap fix, turns it into a
 * geohash and reports the outcome through the flux dispatcher. Each request builds a fresh client
 * in initLocationUtil and starts it. onLocationChanged then either reports LOCATION_FAIL, or
 * stores the geohash, tears the client down, sends LOCATION_SUCCESS and asks HascModule for a
 * region code, which is stored and sent as HASC_SUCCESS. Because a successful fix nulls the
 * client, onStartCommand and the startLocation methods rebuild it for the next request.
 */
package com.valvoro.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valvoro.R;
import com.valvoro.androidFlux.actions.PublicActionsCreator;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.LocationStore;
import com.valvoro.module.HascModule;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.Global;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.permission.PermissionUtil;
import com.valvoro.util.system.ToastHelper;

import org.greenrobot.eventbus.Subscribe;

public class LocationService extends Service implements AMapLocationListener {
    String TAG = "LocationService";

    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private LocationStore store;
    /**
     * Most recently created instance, set in onCreate; stays null until the service has been
     * created once.
     */
    static LocationService locationService;

    //声明定位客户端及其参数对象
    private AMapLocationClient mlocationClient = null;
    /**
     * Option object applied to the client in initLocationUtil; it is rebuilt each time a client is
     * created.
     */
    private AMapLocationClientOption mLocationOption;

    /**
     * 上次GPS的时间
     */
    long beforeTime;

    @Override
    public void onCreate() {
        super.onCreate();
        Loger.i(TAG, "----onCreate()0000");
        locationService = this;

        // Dependencies come first because a fix can only arrive after the client starts, and its
        // callback uses actionsCreator.
        initDependencies();
        initLocationUtil();
        // initLocationUtil leaves the client null when the SDK constructor throws, so the start is
        // guarded.
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }
        Loger.i(TAG, "---onCreate() executed");
    }

    /**
     * Starts the service through the application-wide context: the first start runs onCreate and
     * its location request, and later starts reach onStartCommand.
     */
    public static void startLocationService() {
        Intent intent = new Intent(Global.CONTEXT, LocationService.class);
        Global.CONTEXT.startService(intent);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static LocationService getLocationService() {
        return locationService;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Loger.i(TAG, "onStartCommand() executed");
        // A later start (home's, once location is allowed) asks for a fix too; onCreate's client
        // may be null (terms not agreed yet) and a finished fix drops it.
        if (mlocationClient == null) {
            initLocationUtil();
            if (mlocationClient != null) mlocationClient.startLocation();
        }

        // Leaves the restart behaviour to the base Service default.
        return super.onStartCommand(intent, flags, startId);
    }

    private void initDependencies() {

        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);

        store = new LocationStore();
        // Registers the store with the shared dispatcher so messages sent by actionsCreator reach
        // it; onDestroy unregisters the same pair.
        dispatcher.register(this, store);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the dispatcher registration, then stops and destroys any live client so no later
        // fix callback reaches this service.
        dispatcher.unregister(this, store);
        stopLocation();
        Loger.i(TAG, "onDestroy() executed");
    }

    /**
     * Asks the activity for fine-location permission, then builds and starts a client whether or
     * not it was granted; on refusal a long toast says location is unavailable.
     */
    public void startLocation(final Activity activity) {

        PermissionUtil.getInstance().requestPermission(activity, PermissionUtil.PermissionEnum.ACCESS_FINE_LOCATION, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
                initLocationUtil();
                if (mlocationClient != null) {
                    mlocationClient.startLocation();
                }
            }

            @Override
            public void onFail() {
                Loger.e(TAG, "requestPermission ACCESS_FINE_LOCATION onFail");
                initLocationUtil();
                if (mlocationClient != null) {
                    mlocationClient.startLocation();
                }
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_UnableToObtainLocationInformation), Toast.LENGTH_LONG);

            }
        });

    }

    /**
     * Same flow as startLocation(Activity), except that the refusal toast appears only when
     * showNotice is true.
     */
    public void startLocation(final Activity activity, final boolean showNotice) {

        PermissionUtil.getInstance().requestPermission(activity, PermissionUtil.PermissionEnum.ACCESS_FINE_LOCATION, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
                initLocationUtil();
                if (mlocationClient != null) {
                    mlocationClient.startLocation();
                }
            }

            @Override
            public void onFail() {
                Loger.e(TAG, "requestPermission ACCESS_FINE_LOCATION onFail");
                initLocationUtil();
                if (mlocationClient != null) {
                    mlocationClient.startLocation();
                }

                if (showNotice) {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_UnableToObtainLocationInformation), Toast.LENGTH_LONG);
                }

            }
        });

    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // The guard makes repeat calls do nothing, for example onDestroy after a successful fix
        // has already stopped the client.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            // Clearing the field is what tells onStartCommand that a new client is needed.
            mlocationClient = null;
        }
    }

    /**
     * Builds a client set up for one high-accuracy fix with address data, active WiFi scanning and
     * mock locations disallowed, with this service as its listener; the caller must still start
     * it.
     */
    private void initLocationUtil() {
        try {
            mlocationClient = new AMapLocationClient(getApplication());
        } catch (Exception e) {
            // The SDK refuses to start before the privacy terms are agreed (HomeActivity.initGaoDe);
            // the client then stays null and no location is started.
            mlocationClient = null;
            return;
        }
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //返回地址信息
        mLocationOption.setNeedAddress(true);

        //只定位一次
        mLocationOption.setOnceLocation(true);

        //强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);

        //不允许模拟位置
        mLocationOption.setMockEnable(false);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

    }

    /**
     * Each path ends in exactly one LOCATION_FAIL or LOCATION_SUCCESS message: a null fix, a
     * non-zero error code and a rejected coordinate all go to fial.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (amapLocation != null) {

            Loger.i(TAG, "amapLocation:" + amapLocation.toString());


            // A latitude or longitude that equals 0 or 1 is also treated as a failure, so a fix at
            // latitude 0 and longitude 116 goes to fial.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息

                if (amapLocation.getLatitude() == 0 || amapLocation.getLongitude() == 0
                        || amapLocation.getLatitude() == 1 || amapLocation.getLongitude() == 1) {
                    fial();
                } else {

                    //转成geohash
                    String myLocation = Geohash.encode(amapLocation.getLatitude(), amapLocation.getLongitude());

                    long afterTime = System.currentTimeMillis();
                    Loger.i(TAG, "myLocation:" + myLocation);

                    // beforeTime starts at zero, so the first fix always passes. After a fix at
                    // 1,000,000 ms, one at 1,008,000 ms (8,000 ms later) skips signIn, and one at
                    // 1,012,000 ms runs it and moves beforeTime forward.
                    if (afterTime - beforeTime > 10 * 1000) { // 超过10s
                        beforeTime = afterTime;

                        signIn();
                    }

                    // The geohash is saved before the success message is sent, so the stored
                    // location is already current when the message goes out.
                    MyPreferences.setMyLocation(myLocation);

                    // Ends the once-only fix and nulls the client, so the next start request
                    // builds a fresh one.
                    stopLocation();
                    //用于接收回调消息
                    String action = LocationStore.Event.LOCATION_SUCCESS.name();
                    actionsCreator.sendMessage(action, myLocation);

                    //请求HASC
                    getHasc(myLocation);
                }

                Loger.i(TAG, "更新的定位坐Lat: " + amapLocation.getLatitude() + " Lng: " + amapLocation.getLongitude());
            } else {
                fial();
            }
        } else {
            fial();
        }
    }

    /**
     * Looks up the region code for the geohash. A result that StringUtils.isStringNull does not
     * reject is saved and sent as HASC_SUCCESS; a rejected result or onFail sends nothing.
     */
    private void getHasc(final String myLocation) {

        HascModule.getInstance().getHasc(myLocation, new HascModule.OnGetHascListener() {
            @Override
            public void onSuccess(String hasc) {
                Loger.i(TAG, "---hasc : " + hasc);
                if (!StringUtils.isStringNull(hasc)) {
                    MyPreferences.setMyHasc(hasc);
                    //用于接收回调消息
                    String action = LocationStore.Event.HASC_SUCCESS.name();
                    actionsCreator.sendMessage(action, hasc);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Sends LOCATION_FAIL with an empty payload, so listeners learn that the request finished
     * without a position.
     */
    private void fial() {
        //用于接收回调消息
        String action = LocationStore.Event.LOCATION_FAIL.name();
        actionsCreator.sendMessage(action, "");
    }

    private void signIn() {

    }

    @Subscribe
    public void onEventMainThread(Object event) {

    }

    public interface OnGetLocation {
    }


    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
