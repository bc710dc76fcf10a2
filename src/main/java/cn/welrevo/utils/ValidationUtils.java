package cn.welrevo.utils;

import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Empty checks and format checks on user input. Nothing is trimmed here: callers trim first when
 * blank input should count as empty.
 */
public class ValidationUtils {

	public static boolean isEmpty(Object obj) {
		// Through this overload an empty collection is not empty: its toString is "[]".
		return obj == null || obj.toString().length() == 0;
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmpty2(Object obj) {
		return isEmpty(obj);
	}

	/**
	 * Chosen over the Object overload whenever the argument's static type is String.
	 */
	public static boolean isEmpty2(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isEmpty2(Collection<?> collection) {
		return isEmpty(collection);
	}

	public static boolean isEmptyList(List<?> list) {
		return isEmpty(list);
	}

	/**
	 * The whole input must match; null never matches.
	 */
	public static boolean matchesRegex(String regex, String input) {
		return input != null && Pattern.matches(regex, input);
	}

	public static boolean matches(String regex, String input) {
		return matchesRegex(regex, input);
	}

	public static boolean isDigits(String str) {
		return matchesRegex("[0-9]+", str);
	}

	public static boolean isLetters(String str) {
		return matchesRegex("[a-zA-Z]+", str);
	}

	public static boolean isSixDigitCode(String str) {
		return matchesRegex("[0-9]{6}", str);
	}

	/**
	 * 11 digits starting with 1, as mainland mobile numbers are written.
	 */
	public static boolean isMobileNumber(String str) {
		// 13800000001 passes; a leading +86, spaces or dashes fail.
		return matchesRegex("1[0-9]{10}", str);
	}

	public static boolean isEmail(String str) {
		// \w allows letters, digits and underscore; the domain needs at least one dot, so
		// user@host fails.
		return matchesRegex("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", str);
	}
}
