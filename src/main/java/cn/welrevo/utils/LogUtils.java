/*
 * Writes debug, info and error lines under one tag. A static flag that setDisabled can change at
 * any time silences all three.
 */
package cn.welrevo.utils;

import android.util.Log;

/**
 * App-wide logging; AppConfig turns it off for release builds with setDisabled(true).
 */
public class LogUtils {

	private static final String TAG = "welrevo";

	private static boolean disabled = false;

	public static void setDisabled(boolean disabled) {
		LogUtils.disabled = disabled;
	}

	public static void logDebug(String msg) {
		// String.valueOf makes a null message print as "null".
		if (!disabled)
			Log.d(TAG, String.valueOf(msg));
	}

	public static void logInfo(String msg) {
		if (!disabled)
			Log.i(TAG, String.valueOf(msg));
	}

	public static void logError(String msg) {
		if (!disabled)
			Log.e(TAG, String.valueOf(msg));
	}
}
