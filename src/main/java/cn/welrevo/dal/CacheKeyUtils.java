package cn.welrevo.dal;

import cn.welrevo.utils.CryptoUtils;

import java.util.HashMap;

public class CacheKeyUtils {

	/**
	 * MD5 of the sorted query string, so equal maps give the same key whatever their order.
	 */
	public static String generateKey(HashMap<String, String> params) {
		// Any change to buildQueryString changes every key, leaving rows stored under the old keys
		// unreachable.
		return CryptoUtils.md5(CachedJsonRequest.buildQueryString(params));
	}
}
