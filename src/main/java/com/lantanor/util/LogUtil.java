package com.lantanor.util;

import android.util.Log;

import com.aldatix.games.tank.BuildConfig;

/**
 * Info lines through android.util.Log, written only while BuildConfig.DEBUG is true.
 */
public class LogUtil {

	private static final String TAG = "lantanor";

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tag, msg);
		}
	}
}
