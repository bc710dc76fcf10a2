/*
 * Reads screen metrics, package version, manifest meta-data, process, storage, network and
 * location state for the running app, and performs a few UI actions: hiding the keyboard, opening
 * location settings and sending a local broadcast. The screen, package, meta-data and broadcast
 * helpers take no context and go through BaseApplication.getAppContext(), so they need the
 * application to be set up first. The other checks use the Context or Activity the caller passes.
 * Failed package lookups are printed and turned into defaults: 0, empty text or null.
 */
package cn.welrevo.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.welrevo.app.BaseApplication;

import java.io.File;
import java.util.List;

/**
 * Device, package and screen facts read through the application context.
 */
public class DeviceUtils {

	/**
	 * The screen getters read the application context's metrics, not a given activity's; widths
	 * and heights are whole pixels returned as floats.
	 */
	private static DisplayMetrics getDisplayMetrics() {
		return BaseApplication.getAppContext().getResources().getDisplayMetrics();
	}

	public static float getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	public static float getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	public static float getScreenDensity() {
		return getDisplayMetrics().density;
	}

	/**
	 * Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
	 * 2.75 is 27.5, plus 0.5 is 28.0, and the cast gives 28 where truncation alone would give 27.
	 */
	public static int dpToPx(float dp, Context context) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 0 when the system has no status bar height resource.
	 */
	public static int getStatusBarHeight(Activity activity) {
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
	}

	private static PackageInfo getPackageInfo() {
		Context context = BaseApplication.getAppContext();
		try {
			// Flags 0 asks for no extra package details; versionCode and versionName are filled
			// without them.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int getVersionCode() {
		PackageInfo info = getPackageInfo();
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info == null ? "" : info.versionName;
	}

	/**
	 * The application's manifest meta-data, or null when it has none.
	 */
	public static Bundle getMetaData() {
		Context context = BaseApplication.getAppContext();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Scans the running processes for this pid and returns null when the list is null or holds no
	 * match.
	 */
	public static String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.pid == pid) {
					return process.processName;
				}
			}
		}
		return null;
	}

	public static boolean isCurrentProcess(String processName, Context context) {
		// False whenever either name is null, so an unknown current process never matches.
		return processName != null && processName.equals(getCurrentProcessName(context));
	}

	/**
	 * An installed package has its data directory under /data/data.
	 */
	public static boolean isDataDirExists(String packageName) {
		return new File("/data/data/" + packageName).exists();
	}

	public static boolean isExternalStorageWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network counts as not connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isLocationEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Either the GPS or the network provider being on counts as enabled.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public static void openLocationSettings(Activity activity) {
		// The intent carries no FLAG_ACTIVITY_NEW_TASK, so it must be started from an Activity,
		// which the parameter type ensures.
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	public static void hideSoftInput(Activity activity) {
		// Hiding needs the focused view's window token; with no focused view nothing is done.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Delivered only inside this app, to receivers registered with LocalBroadcastManager.
	 */
	public static void sendLocalBroadcast(Intent intent) {
		LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);
	}
}
