package cn.welrevo.util;

import cn.welrevo.utils.IoUtils;

import java.io.Closeable;

/**
 * IoUtils.close under this package's name.
 */
public class IOUtils {

	/**
	 * Null is ignored and an IOException from close is swallowed.
	 */
	public static void close(Closeable closeable) {
		IoUtils.close(closeable);
	}
}
