/*
 * Wraps one named SharedPreferences file, opened in the constructor. Getters return the given
 * default when the key is absent. Each put opens its own editor and applies it, so later reads see
 * the new value in memory while the disk write happens asynchronously.
 */
package cn.welrevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file; every put is applied at once.
 */
public class PreferencesHelper {

	private final SharedPreferences preferences;

	public PreferencesHelper(Context context, String name, int mode) {
		this.preferences = context.getSharedPreferences(name, mode);
	}

	public String getString(String key, String defVal) {
		return preferences.getString(key, defVal);
	}

	public boolean getBoolean(String key, boolean defVal) {
		return preferences.getBoolean(key, defVal);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}
}
