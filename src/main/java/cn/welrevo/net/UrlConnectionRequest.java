/*
 * Performs a GET with HttpURLConnection: params are URL-encoded onto the address, headers are set
 * as request properties, and the status and whole body come back in an HttpResponse. The
 * connection is disconnected in every case, whether reading succeeds or throws, and network or
 * encoding failures propagate as IOException.
 */
package cn.welrevo.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A plain HttpURLConnection GET, for calls that need nothing of the API client (e.g. a geocoder).
 */
public class UrlConnectionRequest {

	public static class HttpResponse {
		private final int code;
		private final String body;

		HttpResponse(int code, String body) {
			this.code = code;
			this.body = body;
		}

		/**
		 * A 2xx status.
		 */
		public boolean isSuccess() {
			return code >= 200 && code < 300;
		}

		public String getBody() {
			return body;
		}
	}

	/**
	 * params are appended to the url's query string; timeoutMillis applies to connecting and to
	 * reading.
	 */
	public static HttpResponse get(String url, Map<String, String> params, Map<String, String> headers,
			int timeoutMillis) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(appendQuery(url, params)).openConnection();
		try {
			conn.setConnectTimeout(timeoutMillis);
			conn.setReadTimeout(timeoutMillis);
			if (headers != null) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					conn.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			int code = conn.getResponseCode();
			// Statuses of 400 and above are read from the error stream, which is null when the
			// server sends no error body; the body is then empty text. A 3xx status is read from
			// the normal stream, but isSuccess still reports false for it.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			return new HttpResponse(code, in == null ? "" : readString(in));
		} finally {
			conn.disconnect();
		}
	}

	private static String appendQuery(String url, Map<String, String> params) throws UnsupportedEncodingException {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// An address that already has a query gets the pairs after '&', so a?x=1 with {y: 2}
		// becomes a?x=1&y=2. A null value is sent as an empty value.
		sb.append(url.contains("?") ? '&' : '?');
		boolean first = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (!first) {
				sb.append('&');
			}
			first = false;
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static String readString(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The body is copied in 4096-byte chunks and decoded as UTF-8, whatever charset the
			// server declares.
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
