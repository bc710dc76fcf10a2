package cn.welrevo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in the patterns the server uses.
 */
public class DateUtils {

	public static final String DATE_PATTERN = "yyyy-MM-dd";

	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static final String[] CHINESE_WEEKDAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static String formatDate(String pattern, Date date) {
		// A new formatter per call, as SimpleDateFormat can't be shared across threads; the
		// default locale decides names and digits.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	public static String formatCalendar(String pattern, Calendar calendar) {
		return formatDate(pattern, calendar.getTime());
	}

	public static String formatNow(String pattern) {
		return formatDate(pattern, new Date());
	}

	/**
	 * Today as DATE_PATTERN text.
	 */
	public static String getToday() {
		return formatNow(DATE_PATTERN);
	}

	/**
	 * Null when the text does not fit the pattern.
	 */
	public static Date parseDate(String text, String pattern) {
		if (text == null) {
			return null;
		}
		try {
			// Parsing is lenient: an out-of-range month or day rolls over instead of failing, and
			// text after the date is ignored.
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar rolls over month and year ends; negative days go back.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/**
	 * The weekday of a DATE_PATTERN date, e.g. "星期一"; "" when the date does not parse.
	 */
	public static String getChineseWeekday(String date) {
		Date d = parseDate(date, DATE_PATTERN);
		if (d == null) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		// DAY_OF_WEEK runs from 1 for Sunday to 7, hence minus one into the Sunday-first array.
		return CHINESE_WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * English three-letter weekday, e.g. "Mon", as weather forecasts name their days.
	 */
	public static String getWeekdayAbbr(Date date) {
		return new SimpleDateFormat("EEE", Locale.US).format(date);
	}
}
