package cn.welrevo.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable objects by key, kept in memory and, once a context is known, in files under its
 * cache folder so that they outlive the process.
 */
public class ObjectCache {

	private static ObjectCache instance;

	private final Map<String, Object> memory = new HashMap<String, Object>();
	private File dir;

	private ObjectCache() {
	}

	/**
	 * The context only sets the folder, once; a null context leaves the cache memory-only until a
	 * later call brings one.
	 */
	public static synchronized ObjectCache getInstance(Context context) {
		if (instance == null) {
			instance = new ObjectCache();
		}
		if (instance.dir == null && context != null) {
			instance.dir = new File(context.getCacheDir(), "objects");
			instance.dir.mkdirs();
		}
		return instance;
	}

	/**
	 * Null when nothing is stored under the key or the stored file can't be read.
	 */
	public synchronized Object getObject(String key) {
		// A stored null looks like a miss, so it falls through to the file.
		Object obj = memory.get(key);
		if (obj == null && dir != null) {
			// File names are the MD5 hex of the key, so any key text makes a valid name.
			File file = new File(dir, CryptoUtils.md5(key));
			if (file.exists()) {
				FileInputStream in = null;
				try {
					in = new FileInputStream(file);
					byte[] buf = new byte[(int) file.length()];
					int read = 0;
					// A read may return fewer bytes than asked; this loops until the buffer is
					// full or the stream ends.
					while (read < buf.length) {
						int n = in.read(buf, read, buf.length - read);
						if (n < 0)
							break;
						read += n;
					}
					obj = SerializeUtils.deserialize(buf);
					// Kept in memory, so each key's file is read at most once per process.
					memory.put(key, obj);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					IoUtils.closeQuietly(in);
				}
			}
		}
		return obj;
	}

	public synchronized void putObject(Serializable obj, String key) {
		// Memory is updated even when the file write below fails.
		memory.put(key, obj);
		if (dir != null) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(new File(dir, CryptoUtils.md5(key)));
				out.write(SerializeUtils.serialize(obj));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IoUtils.closeQuietly(out);
			}
		}
	}
}
