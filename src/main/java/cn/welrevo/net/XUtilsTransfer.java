/*
 * Runs multipart uploads and file downloads on AsyncTask's shared thread pool and hands every
 * result back through a Handler on the main looper. Uploads reuse ApiClient's header, execution
 * and error mapping, parse the body with the given entity, and end in either onSuccess or
 * onError2. Downloads stream into a file, can resume with a Range request, post throttled progress
 * through onLoading, and end in onSuccess or onFailure of an xUtils RequestCallBack.
 */
package cn.welrevo.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.Exception.NetworkException;
import cn.welrevo.app.TaskManager.TaskCallback;
import cn.welrevo.dal.BaseJsonEntity;
import cn.welrevo.utils.IoUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * File transfers over HTTP, run off the main thread with the callbacks on the main thread:
 * multipart uploads answered like any API call, and downloads to a file.
 */
public class XUtilsTransfer {

	/**
	 * Built from the main looper, so every callback this class posts runs on the main thread,
	 * whichever pool thread finished the work.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * From the file name's extension; null when it is not known.
	 */
	public static String getMimeType(String path) {
		return URLConnection.guessContentTypeFromName(path);
	}

	/**
	 * Posts params as form fields and the file (if not null) as part fileKey named fileName. The
	 * answer is parsed by entity, as CachedJsonRequest does, and delivered to callback.
	 */
	public static <T extends BaseJsonEntity<T>> void upload(String url, T entity, HashMap<String, String> params,
			Map<String, String> headers, String fileKey, String fileName, File file, String mimeType,
			TaskCallback<T> callback) {
		// A null file becomes an empty list, so the request still goes out carrying only the form
		// fields.
		List<File> files = file == null ? Collections.<File>emptyList() : Collections.singletonList(file);
		upload(url, entity, params, headers, fileKey, fileName, files, mimeType, callback);
	}

	/**
	 * Every file goes as its own part under fileKey and fileName.
	 */
	public static <T extends BaseJsonEntity<T>> void upload(final String url, final T entity,
			final HashMap<String, String> params, final Map<String, String> headers, final String fileKey,
			final String fileName, final List<File> files, final String mimeType, final TaskCallback<T> callback) {
		// onStart2 runs synchronously on the caller's thread, before any network work is queued.
		callback.onStart2();
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
					if (params != null) {
						for (Map.Entry<String, String> entry : params.entrySet()) {
							body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
						}
					}
					// A null mimeType leaves the file parts without a content type.
					MediaType type = mimeType == null ? null : MediaType.parse(mimeType);
					for (File f : files) {
						body.addFormDataPart(fileKey, fileName, RequestBody.create(type, f));
					}
					Request.Builder builder = new Request.Builder().url(url).post(body.build());
					ApiClient.addHeaders(builder, headers);
					// The null client selects ApiClient's shared client; an HTTP error status
					// becomes a NetworkException and reaches onError2.
					Response response = ApiClient.execute(null, builder.build());
					String result;
					try {
						result = response.body().string();
					} catch (IOException e) {
						throw ApiClient.toNetworkException(e);
					}
					final T parsed = entity.parseJson2Entity(result);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(parsed);
						}
					});
				} catch (final BaseException e) {
					postError(callback, e);
				} catch (final RuntimeException e) {
					// Runtime failures, such as an address the request builder rejects, are
					// wrapped so the callback still receives a BaseException.
					postError(callback, new NetworkException("upload failed: " + url, e));
				}
			}
		});
	}

	private static void postError(final TaskCallback<?> callback, final BaseException e) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onError2(e);
			}
		});
	}

	/**
	 * Saves url to target. With autoResume an existing file is continued from its length with a
	 * Range request (a complete file then fails with status 416).
	 */
	public static void download2(final String url, final String target, final boolean autoResume,
			final RequestCallBack<File> callback) {
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				File file = new File(target);
				// A resume is tried only when autoResume is set and a non-empty file exists; an
				// existing 1000-byte file sends Range: bytes=1000-.
				long start = autoResume && file.exists() ? file.length() : 0;
				Request.Builder builder = new Request.Builder();
				int status = 0;
				FileOutputStream out = null;
				InputStream in = null;
				try {
					builder.url(url);
					if (start > 0) {
						builder.header("Range", "bytes=" + start + "-");
					}
					Response response = ApiClient.getClient().newCall(builder.build()).execute();
					status = response.code();
					if (!response.isSuccessful()) {
						response.body().close();
						throw new IOException("HTTP " + status);
					}
					// Only a 206 answer is appended. A server that ignores Range and answers 200
					// sends the whole file, so start drops to 0 and the file is overwritten from
					// the beginning.
					boolean append = start > 0 && status == 206;
					if (!append) {
						start = 0;
					}
					long length = response.body().contentLength();
					// An unknown length gives -1 as total. Otherwise 1000 bytes on disk plus a
					// 500-byte partial body gives a total of 1500.
					final long total = length < 0 ? -1 : start + length;
					File parent = file.getParentFile();
					if (parent != null && !parent.exists()) {
						parent.mkdirs();
					}
					in = response.body().byteStream();
					out = new FileOutputStream(file, append);
					byte[] buf = new byte[8192];
					long current = start;
					long lastPost = 0;
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						current += n;
						long now = System.currentTimeMillis();
						// Because lastPost starts at 0, the first chunk reports at once. After
						// that, progress is posted at most every 200 ms, plus once when the last
						// byte of a known length arrives.
						if (now - lastPost >= 200 || current == total) {
							lastPost = now;
							final long loaded = current;
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									callback.onLoading(total, loaded, false);
								}
							});
						}
					}
					// The file is closed before onSuccess is posted, so it is complete when the
					// callback reads it; setting out to null keeps the finally block from closing
					// it a second time.
					out.close();
					out = null;
					final File result = file;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(new ResponseInfo<File>(result));
						}
					});
				} catch (final Exception e) {
					// status stays 0 when the failure comes before any response, such as when no
					// connection can be made.
					final HttpException error = new HttpException(status, e.getMessage(), e);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(error, error.getMessage());
						}
					});
				} finally {
					IoUtils.closeQuietly(in);
					IoUtils.closeQuietly(out);
				}
			}
		});
	}
}
