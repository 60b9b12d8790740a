/*
 * Shares one preference file and its editor as static fields; load must run before save, which
 * commits pending edits synchronously.
 */
package com.valvoro.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreferences {

	protected static SharedPreferences sp;
	protected static SharedPreferences.Editor editor;

	public BasePreferences() {
	}

	public static void load(Context context) {
		sp = context.getSharedPreferences("tidePref", Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	public static boolean save() {
		return editor.commit();
	}

}
