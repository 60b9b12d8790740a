/*
 * Chooses one backend by the constant MAP_TYPE, which is 0, so only the AMap-based manager is
 * built and the other field stays null. startLocation and stopLocation forward to whichever
 * backend was built. The static getHasC is shared by both backends after a fix to turn a geohash
 * into a region code and city.
 */
package com.fenvirio.loc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valvoro.module.HascModule;
import com.valvoro.util.HascUtil;
import com.fenvirio.pref.MyPreferences;

public class LocationManage {
	private static final String TAG = LocationManage.class.getSimpleName();
	/**
	 * 0 selects the AMap-based manager; any other value selects the platform LocationManager one.
	 */
	private static final int MAP_TYPE = 0;
	private GGLocationManage mGGLocationManage;
	private GDLocationManage mGDLocationManage;

	/**
	 * onLocationSuccess follows a first fix, onLocationChange comes only from the AMap GPS stage,
	 * and onLocationFail follows errors.
	 */
	public interface CallBack {
		void onLocationSuccess(double latitude, double longitude, String city);
		void onLocationChange(double latitude, double longitude, String city);
		void onLocationFail();
	}

	public LocationManage(Context context, CallBack callback) {
		if (MAP_TYPE == 0) {
			mGDLocationManage = new GDLocationManage(context, callback);
		} else {
			mGGLocationManage = new GGLocationManage(context, callback);
		}
	}

	/**
	 * Asks HascModule for the code of this geohash. A null or empty result and onFail both leave
	 * the saved code and city unchanged.
	 */
	public static void getHasC(String hash) {
		HascModule.getInstance().getHasc(hash, new HascModule.OnGetHascListener() {
			@Override
			public void onSuccess(String hasc) {
				if (!TextUtils.isEmpty(hasc)) {
					MyPreferences.setMyHasc(hasc);
					String city = HascUtil.hascToCity(hasc);
					MyPreferences.setCurCity(city);
					Log.e(TAG, "hasC: " + hasc);
					Log.e(TAG, "city: " + city);
				}
			}
			@Override
			public void onFail() {

			}
		});
	}

	public void startLocation() {
		if (MAP_TYPE == 0) {
			if (mGDLocationManage != null) {
				mGDLocationManage.startLocation();
			}
		} else {
			if (mGGLocationManage != null) {
				mGGLocationManage.startLocation();
			}
		}
	}

	public void stopLocation() {
		if (MAP_TYPE == 0) {
			if (mGDLocationManage != null) {
				mGDLocationManage.stopLocation();
			}
		} else {
			if (mGGLocationManage != null) {
				mGGLocationManage.stopLocation();
			}
		}
	}
}
