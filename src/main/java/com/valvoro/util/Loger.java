/*
 * Wraps android.util.Log at info and error levels; the map overloads log each entry as its own
 * line, and the Activity overloads log under the activity's local class name only while Url.isTest
 * is set.
 */
package com.valvoro.util;

import android.app.Activity;
import android.util.Log;

import com.valvoro.network.Url;

import java.util.Iterator;
import java.util.Map;

public class Loger {

	public static void i(String tag,String str){
		Log.i(tag, str);
		}

	public static void i(String tag,Map<String, String> map){
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();

			i(tag,"key:"+key +" values:"+ map.get(key));
		}
	}
	/**
	 * Logs a dashed title line first, so the entries that follow can be told apart from those of
	 * other maps.
	 */
	public static void i(String tag,String title,Map<String, String> map){
		i(tag,"------"+title);
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();

			i(tag,"key:"+key +" values:"+ map.get(key));
		}
	}


	public static void e(String tag,String str){
		Log.e(tag, str);
		}

	public static void i(Activity activity, String str) {
		if(Url.isTest) {
			Log.i(activity.getLocalClassName(), str);
		}
	}
	public static void e(Activity activity, String str) {
		if(Url.isTest) {
			Log.e(activity.getLocalClassName(), str);
		}
	}


}
