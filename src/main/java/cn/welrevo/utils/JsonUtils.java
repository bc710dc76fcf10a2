package cn.welrevo.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Gson in one place; a malformed document throws Gson's JsonSyntaxException.
 */
public class JsonUtils {

	/**
	 * One Gson for all callers; Gson instances can be shared across threads.
	 */
	private static final Gson gson = new Gson();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	/**
	 * Null json gives null rather than an exception.
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	/**
	 * type is the full list type, e.g. from a TypeToken of List&lt;T&gt;.
	 */
	public static <T> List<T> fromJsonToList(String json, Type type) {
		return gson.fromJson(json, type);
	}

	/**
	 * Nested objects come back as maps, numbers as Double.
	 */
	public static Map<String, Object> fromJsonToMap(String json) {
		// The anonymous TypeToken subclass keeps the generic map type at runtime.
		return gson.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
	}
}
