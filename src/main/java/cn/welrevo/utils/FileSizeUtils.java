package cn.welrevo.utils;

import java.util.Locale;

public class FileSizeUtils {

	/**
	 * Bytes as B, KB, MB or GB text, e.g. 1536 gives "1.50KB".
	 */
	public static String formatFileSize(long size) {
		// Thresholds are powers of 1024: exactly 1024 bytes already gives "1.00KB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024L * 1024) {
			// Locale.US keeps the decimal separator a dot on every device.
			return String.format(Locale.US, "%.2fKB", size / 1024.0);
		} else if (size < 1024L * 1024 * 1024) {
			return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
		}
		return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
	}
}
