/*
 * Finds the position through Android's LocationManager and reports a single result per start. On a
 * valid fix it saves the geohash and reverse-geocodes the point into the current city. It then
 * starts the region lookup in LocationManage.getHasC, calls onLocationSuccess with an empty city
 * and removes the listener from both providers. startLocation registers the one listener with the
 * GPS and network providers, and stopLocation unregisters it.
 */
package com.fenvirio.loc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.valvoro.util.algorithm.Geohash;
import com.fenvirio.pref.MyPreferences;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Uses the platform LocationManager, with the GPS and network providers sharing one listener. The
 * first callback of any kind ends the session, except GPS turning off while the network is on.
 */
public class GGLocationManage {
	private final static String TAG = GGLocationManage.class.getSimpleName();
	private final LocationManage.CallBack mCallBack;
	/**
	 * Both managers come from the same LOCATION_SERVICE lookup; stopLocation removes the listener
	 * from each.
	 */
	private final LocationManager mGpsLocationManager;
	private final LocationManager mNetworkLocationManager;
	private final Context mContext;

	public GGLocationManage(Context mContext, LocationManage.CallBack callback){
		mCallBack = callback;
		this.mContext = mContext;
		mGpsLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		mNetworkLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
	}

	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			Log.e(TAG, "onLocationChanged");
			// A coordinate equal to exactly 0 or 1 counts as invalid, so a fix at latitude 0,
			// longitude 116.4 ends in onLocationFail.
			if (location.getLatitude() != 0 && location.getLongitude() != 0 && location.getLatitude() != 1 && location.getLongitude() != 1) {
				if (mCallBack != null) {
					String myLocation = Geohash.encode(location.getLatitude(), location.getLongitude());
					MyPreferences.setMyLocation(myLocation);
					// Blocking reverse-geocode call made on the thread that delivers this
					// callback, before success is reported.
					geocoderAddress(location);
					LocationManage.getHasC(myLocation);
					// The city argument is always empty here; the city is saved to preferences by
					// geocoderAddress and getHasC.
					mCallBack.onLocationSuccess(location.getLatitude(), location.getLongitude(), "");
				}
			} else {
				if (mCallBack != null) {
					mCallBack.onLocationFail();
				}
			}
			// Runs after success or failure, so later fixes from either provider are not
			// delivered.
			stopLocation();
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.e(TAG, "onStatusChanged");
			// Here the listener is removed before onLocationFail, while onLocationChanged reports
			// first and removes afterwards.
			stopLocation();
			if (mCallBack != null) {
				mCallBack.onLocationFail();
			}
		}

		@Override
		public void onProviderEnabled(String provider) {
			Log.e(TAG, "onProviderEnabled");
			stopLocation();
			if (mCallBack != null) {
				mCallBack.onLocationFail();
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			Log.e(TAG, "onProviderDisabled");
			// With GPS off, the network provider's fix may still come.
			if (LocationManager.GPS_PROVIDER.equals(provider) && mNetworkLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				return;
			}
			// Network turning off, or GPS turning off while network is also off, ends the session
			// as a failure.
			stopLocation();
			if (mCallBack != null) {
				mCallBack.onLocationFail();
			}
		}
	};

	/**
	 * Reverse-geocodes with a maximum of one result and saves its locality as the current city.
	 * getHasC may also write the city, and the later write wins. An IOException leaves the saved
	 * city unchanged.
	 */
	private void geocoderAddress(Location location) {
		Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
		List<Address> addresses;
		try {
			addresses = geocoder.getFromLocation(
					location.getLatitude(), location.getLongitude(), 1);
			if (addresses == null){
				return;
			}
			Log.e(TAG, addresses.toString());
			// Store the first non-empty locality as the current city
			for (Address mAddress : addresses) {
				if (!TextUtils.isEmpty(mAddress.getLocality())) {
					MyPreferences.setCurCity(mAddress.getLocality());
					break;
				}
			}
		} catch (IOException e) {
		}
	}
	public void startLocation() {
		// When neither permission is granted, it returns without any callback, so the caller gets
		// neither success nor failure.
		if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// Updates come at most every 2000 ms or 2 m. Whichever provider reports first ends the
		// session. GPS needs the fine location permission.
		if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			mGpsLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 2, locationListener);
		}
		// The network provider is registered with either permission, so coarse-only access still
		// gets a network fix.
		mNetworkLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 2, locationListener);
	}

	/**
	 * Removing a listener that is not registered has no effect, so the listener's own repeated
	 * calls here are harmless.
	 */
	public void stopLocation() {
		mGpsLocationManager.removeUpdates(locationListener);
		mNetworkLocationManager.removeUpdates(locationListener);
	}
}
