package cn.welrevo.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * Scales to the width keeping the aspect ratio; returns the same bitmap when it already has
	 * that width.
	 */
	public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
		// The input itself comes back here, so recycling the result also recycles the input.
		if (bitmap.getWidth() == width) {
			return bitmap;
		}
		// Float division keeps the ratio: 400x300 scaled to width 200 gives height 150.
		int height = Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Writes a JPEG, creating the parent folders.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			// Quality 90 of 100; the stream still closes when compress or flush throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
