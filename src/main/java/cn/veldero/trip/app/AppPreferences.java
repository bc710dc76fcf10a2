/*
 * Keeps app state in a single PreferencesHelper store, where every value is a string or a boolean.
 * Objects are written as JSON by saveSerializable and read back by getObject, which gives null for
 * an empty or malformed entry. The two search histories are comma-joined strings, newest first.
 * The logged-in user is cached in a static field as a clone, with the stored JSON as the fallback
 * source. The tab-2 unread count is tagged with the user's uuid so that it only counts for that
 * user.
 */
package cn.veldero.trip.app;

import android.app.Activity;
import android.text.TextUtils;

import cn.welrevo.app.BaseApplication;
import cn.welrevo.utils.JsonUtils;
import cn.welrevo.utils.PreferencesHelper;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.entity.OSLocation;
import cn.veldero.trip.entity.UserInfo;

import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用偏好存取类。
 */
public class AppPreferences {
	
	/**
	 * Created once when the class loads, using the BaseApplication context, so that context must
	 * already exist before any method here runs.
	 */
	private static final PreferencesHelper preferences;
	
	/**
	 * Cached copy of the logged-in user. Null means getLoginUser reads the stored JSON again and
	 * refills this field.
	 */
	public static UserInfo loginUser;
	
	static {
		preferences = new PreferencesHelper(
				BaseApplication.getAppContext(), "SP_AppStatus", 4);
	}
	
	public static void addHomeSearchHistory(String key, int limit) {
		addHistory(limit, key, "key_home_search_history");
	}
	
	public static void addPoiSearchHistory(String key, int limit) {
		addHistory(limit, key, "key_poi_search_history");
	}
	
	// Moves the key to the front of the comma-separated history and keeps at most limit entries
	private static void addHistory(int limit, String key, String preferenceKey) {
		// An empty key returns early and leaves the stored history unchanged.
		if (ValidationUtils.isEmpty(key))
			return;
		
		String line = getString(preferenceKey, "");
		List<String> list = new ArrayList<String>();
		
		if (!ValidationUtils.isEmpty(line)) {
			for (String s: line.split(",")) {
				// Empty pieces from leading, trailing or doubled commas are skipped.
				if (ValidationUtils.isEmpty(s))
					continue;
				list.add(s);
			}
		}
		
		// Every earlier copy of the key is removed, so the key appears only once after it is put
		// at the front.
		for (Iterator<String> it = list.iterator();it.hasNext();) {
			if (it.next().equals(key))
				it.remove();
		}
		
		list.add(0, key);
		
		// Example: with history "a,b,c", key "b" and limit 2, the list becomes [a,c], then
		// [b,a,c], then [b,a], and "b,a" is stored. A limit of 0 stores an empty history, and a
		// negative limit makes subList throw.
		List<String> l = list.size() > limit ? list.subList(0, limit) : list;
		
		boolean first = true;
		StringBuilder sb = new StringBuilder();
		for (String s: l) {
			if (first) {
				first = false;
			} else {
				sb.append(",");
			}
			sb.append(s);
		}
		
		putString(preferenceKey, sb.toString());
	}
	
	public static void clearLoginUser() {
		loginUser = null;
		// A null value is saved as an empty string, which getObject reads back as null, so both
		// the user and the token count as absent.
		saveSerializable("logined_user", (Serializable)null);
		saveSerializable("logined_user_rc_token", (Serializable)null);
	}
	
	public static void clearHomeSearchHistory() {
		putString("key_home_search_history", "");
	}
	
	public static void clearPoiSearchHistory() {
		putString("key_poi_search_history", "");
	}

	/**
	 * Returns null when the entry is empty or is not valid JSON, because JsonSyntaxException is
	 * swallowed.
	 */
	public static <T> T getObject(String key, Class<T> clazz) {
		T object = null;
		String line = getString(key, "");
		if (!ValidationUtils.isEmpty(line)) {
			try {
				object = JsonUtils.fromJson(line, clazz);
			} catch (JsonSyntaxException ex) {
			}
		}
		return object;
	}
	
	public static boolean isLogin() {
		// Goes through getLoginUser, so it may parse the stored JSON and clone the user on each
		// call.
		return null != getLoginUser();
	}
	
	public static String getString(String key, String defVal) {
		return preferences.getString(key, defVal);
	}
	
	public static boolean getBoolean(String key, boolean defVal) {
		return preferences.getBoolean(key, defVal);
	}

    public static String getRcToken() {
        // setRcToken writes the token as a JSON string, so it is parsed back here as a String.
        return getObject("logined_user_rc_token", String.class);
    }

	public static String getShoppingEntrance() {
		return getString("shopping_entrance", "");
	}

	/**
	 * Stores the canonical class name of the activity. A null activity, or a class with no
	 * canonical name, stores an empty string through putString.
	 */
	public static void saveShoppingEntrance(Activity activity) {
		if (activity == null)
			putString("shopping_entrance", "");
		else
			putString("shopping_entrance", activity.getClass().getCanonicalName());
	}
	
	public static void setMainTab2UnreadCount(int value) {
		// Saved as "uuid-count", and only while a user is logged in; otherwise nothing is written.
		if (isLogin())
			putString("key_main_tab2_unread_count", getLoginUser().uuid + "-" + value);
	}
	
	public static String getVersionAutoCheckDate() {
		// "0000-00-00" is returned until a date has been set.
		return getString("version_auto_check_date", "0000-00-00");
	}
	
	public static void setVersionAutoCheckDate(String date) {
		putString("version_auto_check_date", date);
	}
	
	public static ArrayList<String> getHomeSearchHistory() {
		return getHistory("key_home_search_history");
	}
	
	public static ArrayList<String> getPoiSearchHistory() {
		return getHistory("key_poi_search_history");
	}
	
	private static ArrayList<String> getHistory(String preferenceKey) {
		// Always returns a new list, never null; it is empty when nothing is stored.
		String line = getString(preferenceKey, "");
		ArrayList<String> list = new ArrayList<String>();
		if (!ValidationUtils.isEmpty(line)) {
			for (String s: line.split(",")) {
				if (ValidationUtils.isEmpty(s))
					continue;
				list.add(s);
			}
		}
		return list;
	}

	public static OSLocation getLastLocation() {
		return getObject("last_location", OSLocation.class);
	}

	public static void setLastLocation(OSLocation location) {
		saveSerializable("last_location", location);
	}
	
	public static int getMainTab2UnreadCount() {
		// Example: with uuid "u1", a stored "u1-5" gives 5, while "u2-5" or "u1-x" gives 0.
		int result = 0;
		try {
			if (isLogin()) {
				UserInfo userInfo = getLoginUser();
				String value = getString("key_main_tab2_unread_count", "");
				if (!ValidationUtils.isEmpty(value)) {
					// The count follows the "uuid-" prefix, and any parse failure falls back
					// to 0 through the catch below.
					String prefix = userInfo.uuid + "-";
					if (value.startsWith(prefix)) {
						result = Integer.valueOf(value.substring(prefix.length()));
					}
				}
			}
		} catch (Exception ex) {
			
		}
		return result;
	}
	
	public static void putString(String key, String value) {
		// Null and empty values are both written as "".
		if (TextUtils.isEmpty(value))
			value = "";
		preferences.putString(key, value);
	}
	
	public static void putBoolean(String key, boolean value) {
		preferences.putBoolean(key, value);
	}
	
	public static UserInfo getLoginUser() {
		// If cloning the cached user fails, the error is logged and the method falls through to
		// read from storage. When the user is loaded from storage, a clone is cached and the
		// parsed instance itself is returned.
		if (null != loginUser) {
			try {
				return (UserInfo)loginUser.clone();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		UserInfo userInfo = getObject("logined_user", UserInfo.class);
		if (null != userInfo) {
			try {
				loginUser = (UserInfo)userInfo.clone();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userInfo;
	}
	
	public static void setLoginUser(UserInfo loginUser) {
		// A null argument makes clone throw; that error is caught and logged, and saveSerializable
		// then writes "" for the stored user.
		try {
			AppPreferences.loginUser = (UserInfo) loginUser.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		saveSerializable("logined_user", loginUser);
	}

	public static void setRcToken(String rcToken) {
		saveSerializable("logined_user_rc_token", (java.io.Serializable) rcToken);
	}

	public static void saveSerializable(String key, Serializable value) {
		// Null is written as "", which getObject treats as no value.
		if (value == null)
			putString(key, "");
		else
			putString(key, JsonUtils.toJson(value));
	}
}
