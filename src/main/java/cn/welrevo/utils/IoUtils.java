package cn.welrevo.utils;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

	/**
	 * Null is ignored, and a failure to close is swallowed.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				// Only IOException is caught; an unchecked exception from close still propagates.
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	public static void close(Closeable closeable) {
		closeQuietly(closeable);
	}
}
