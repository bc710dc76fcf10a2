package cn.welrevo.util;

import cn.welrevo.utils.ValidationUtils;

import java.util.Collection;

/**
 * The empty checks of ValidationUtils under this package's name.
 */
public class CheckUtil {

	/**
	 * Null, or a toString() of length 0, counts as empty; nothing is trimmed.
	 */
	public static boolean isEmpty2(Object obj) {
		return ValidationUtils.isEmpty2(obj);
	}

	public static boolean isEmpty2(Collection<?> collection) {
		return ValidationUtils.isEmpty2(collection);
	}
}
