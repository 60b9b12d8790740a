/*
 * Gets the device position through the AMap SDK in two one-shot stages. startLocation makes a
 * first client that does not prefer GPS. On a fix it saves the geohash, starts the region lookup
 * in LocationManage.getHasC, calls onLocationSuccess and then starts a second client that prefers
 * GPS. That second client calls onLocationChange only when its geohash differs from the saved one.
 * mStartLocation blocks overlapping starts, and stopLocation destroys both clients, which
 * startLocation also does before building new ones.
 */
package com.fenvirio.loc;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.valvoro.R;
import com.valvoro.util.algorithm.Geohash;
import com.fenvirio.pref.MyPreferences;

public class GDLocationManage {
	private static final String TAG = GDLocationManage.class.getSimpleName();
	private final Context mContext;
	private final LocationManage.CallBack mCallBack;
	private AMapLocationClient mClient;
	/**
	 * Second-stage client, created only from the first client's listener after a successful fix.
	 */
	private AMapLocationClient mClientGps;
	/**
	 * Set once the first client starts, cleared by a first-stage error, by any second-stage
	 * callback, or by stopLocation; while set, startLocation returns at once.
	 */
	private boolean mStartLocation = false;

	public GDLocationManage(Context context, LocationManage.CallBack callback) {
		mContext = context;
		mCallBack = callback;
	}

	/**
	 * Both stages use these options; only the GPS-first flag differs. setLocationProtocol is
	 * static, so it applies to every client, not only this option object.
	 */
	private AMapLocationClientOption getDefaultOption(boolean isGps) {
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		//设置定位协议
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置是否使用北斗优先的定位
		mOption.setBeidouFirst(false);
		// Network request timeout of 30000 ms, that is 30 s.
		mOption.setHttpTimeOut(30000);
		//可选，设置定位间隔。默认为2秒
		mOption.setInterval(2000);
		mOption.setOnceLocationLatest(false);
		//可选，设置是否使用传感器。默认是false
		mOption.setSensorEnable(false);
		//可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
		mOption.setWifiScan(true);
		//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
		mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
		//可选，设置是否单次定位。默认是false
		mOption.setOnceLocation(true);
		//可选，设置是否使用缓存定位，默认为true
		mOption.setLocationCacheEnable(false);
		//可选，是否需要地址信息，默认为true
		mOption.setNeedAddress(false);
		// With isGps true the SDK waits up to the 15000 ms timeout below for a GPS fix before it
		// falls back to other sources.
		mOption.setGpsFirst(isGps);
		mOption.setGpsFirstTimeout(15000);
		return mOption;
	}

	/**
	 * Second stage: a GPS-first single fix that only reports when the position moved into a
	 * different geohash cell.
	 */
	private void startLocationGps() {
		if (mContext == null) {
			return;
		}
		if (mCallBack == null) {
			return;
		}
		try {
			mClientGps = new AMapLocationClient(mContext);
			mClientGps.setLocationListener(aMapLocation -> {
				// Cleared before the error check, so a failed GPS attempt still lets startLocation
				// run again.
				mStartLocation = false;
				// Errors end this stage silently, because onLocationSuccess was already sent by
				// the first stage.
				if (aMapLocation.getErrorCode() != 0) return;
				String myLocation = Geohash.encode(aMapLocation.getLatitude(), aMapLocation.getLongitude());
				String oldLocation = MyPreferences.getMyLocation();
				Log.e(TAG, "startLocationGps myLocation: " + myLocation + " oldLocation: " + oldLocation + " aMapLocation.getLatitude(): " + aMapLocation.getLatitude() + " aMapLocation.getLongitude(): " + aMapLocation.getLongitude() + " aMapLocation.getCity(): " + aMapLocation.getCity());
				// Compared with the geohash the first stage just stored, so a GPS fix in the same
				// cell produces no callback and no write.
				if (!myLocation.equals(oldLocation)) {
					MyPreferences.setMyLocation(myLocation);
					mCallBack.onLocationChange(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCity());
				}
			});
		} catch (Exception e) {
			// If the client cannot be built, the GPS stage is skipped and mStartLocation stays set
			// until stopLocation.
			return;
		}
		AMapLocationClientOption option = getDefaultOption(true);
		mClientGps.setLocationOption(option);
		//启动定位
		mClientGps.startLocation();
	}

	/**
	 * Entry point for a new fix; it does nothing while a run is in progress or when the context or
	 * callback is null.
	 */
	public void startLocation() {
		if (mStartLocation) {
			return;
		}
		if (mContext == null) {
			return;
		}
		if (mCallBack == null) {
			return;
		}
		// Destroys any clients left from an earlier run before a new one replaces mClient.
		stopLocation();
		try {
			mClient = new AMapLocationClient(mContext);
			mClient.setLocationListener(aMapLocation -> {
				Log.e(TAG, "aMapLocation.getErrorCode(): " + aMapLocation.getErrorCode());
				if (aMapLocation.getErrorCode() != 0) {
					// Error code 18 shows the app's no-network text; any other nonzero code is
					// shown as its raw number.
					if (aMapLocation.getErrorCode() == 18) {
						Toast.makeText(mContext, mContext.getString(R.string.text_no_network), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, "aMapLocation.getErrorCode(): " + aMapLocation.getErrorCode(), Toast.LENGTH_SHORT).show();
					}
					// Cleared before the failure callback so the caller may call startLocation
					// again from inside onLocationFail.
					mStartLocation = false;
					mCallBack.onLocationFail();
					return;
				}
				String myLocation = Geohash.encode(aMapLocation.getLatitude(), aMapLocation.getLongitude());
				String oldLocation = MyPreferences.getMyLocation();
				Log.e(TAG, "startLocation myLocation: " + myLocation + " oldLocation: " + oldLocation + " aMapLocation.getLatitude(): " + aMapLocation.getLatitude() + " aMapLocation.getLongitude(): " + aMapLocation.getLongitude() + " aMapLocation.getCity(): " + aMapLocation.getCity());
				// Unlike the GPS stage, the first fix always overwrites the saved geohash.
				MyPreferences.setMyLocation(myLocation);
				LocationManage.getHasC(myLocation);
				mCallBack.onLocationSuccess(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCity());
				// The first client is not destroyed here; it stays referenced until the next
				// stopLocation.
				startLocationGps();
			});
		} catch (Exception e) {
			// Failure in building the client reports onLocationFail, and the flag stays false.
			Toast.makeText(mContext, "e: " + e, Toast.LENGTH_SHORT).show();
			mCallBack.onLocationFail();
			return;
		}
		AMapLocationClientOption option = getDefaultOption(false);
		mClient.setLocationOption(option);
		//启动定位
		mClient.startLocation();
		mStartLocation = true;
	}

	/**
	 * Nulls each field after destroying it, so repeated calls do nothing more than reset the flag.
	 */
	public void stopLocation() {
		if (mClient != null) {
			mClient.onDestroy();
			mClient = null;
		}
		if (mClientGps != null) {
			mClientGps.onDestroy();
			mClientGps = null;
		}
		mStartLocation = false;
	}
}
