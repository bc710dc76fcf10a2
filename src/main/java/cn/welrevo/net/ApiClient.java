package cn.welrevo.net;

import cn.welrevo.Exception.NetworkException;
import cn.welrevo.Exception.NoNetworkException;
import cn.welrevo.Exception.TimeoutException;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * HTTP requests over one shared OkHttp client. Failures come back as NoNetworkException when the
 * host can't be reached, TimeoutException when it does not answer in time, and NetworkException
 * otherwise, an HTTP error status being its error code.
 */
public class ApiClient {

	/**
	 * One client for all calls, so connections and their pool are shared.
	 */
	private static final OkHttpClient sharedClient = new OkHttpClient();

	/**
	 * A copy of the shared client (same connection pool), so its timeouts can be changed for one
	 * request.
	 */
	public static OkHttpClient getClient() {
		// Timeouts changed on the copy leave the shared client as it was.
		return sharedClient.clone();
	}

	/**
	 * Timeouts in seconds.
	 */
	public static void configureTimeouts(OkHttpClient client, int connectSeconds, int readSeconds, int writeSeconds) {
		// In OkHttp, zero means no timeout.
		client.setConnectTimeout(connectSeconds, TimeUnit.SECONDS);
		client.setReadTimeout(readSeconds, TimeUnit.SECONDS);
		client.setWriteTimeout(writeSeconds, TimeUnit.SECONDS);
	}

	/**
	 * GET sends params in the query string; any other method POSTs them as form fields. A null
	 * client means the shared one. Returns the response body.
	 */
	public static String request(OkHttpClient client, String method, String url, HashMap<String, String> params,
			Map<String, String> headers) throws NetworkException {
		Request.Builder builder = new Request.Builder();
		try {
			if ("GET".equalsIgnoreCase(method)) {
				HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
				if (params != null) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
					}
				}
				builder.url(urlBuilder.build()).get();
			} else {
				FormEncodingBuilder form = new FormEncodingBuilder();
				if (params != null) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						// A form field needs a value, so null is sent as an empty field.
						form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
					}
				}
				builder.url(url).post(form.build());
			}
		} catch (RuntimeException e) {
			// HttpUrl.parse gives null and Request.Builder throws on an address that isn't http(s)
			throw new NetworkException("bad url: " + url, e);
		}
		// header replaces any earlier header of the same name, so the last value for a name wins.
		addHeaders(builder, headers);
		Response response = execute(client, builder.build());
		try {
			// string reads the whole body into memory and closes it.
			return response.body().string();
		} catch (IOException e) {
			throw toNetworkException(e);
		}
	}

	static void addHeaders(Request.Builder builder, Map<String, String> headers) {
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				builder.header(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * Runs the call and returns a successful response; an HTTP error status throws
	 * NetworkException with the status as its code.
	 */
	static Response execute(OkHttpClient client, Request request) throws NetworkException {
		Response response;
		try {
			response = (client == null ? sharedClient : client).newCall(request).execute();
		} catch (IOException e) {
			throw toNetworkException(e);
		}
		if (!response.isSuccessful()) {
			try {
				// The body is closed so the connection can go back to the pool. A failure to close
				// is ignored, since the status error is what gets reported.
				response.body().close();
			} catch (IOException e) {
			}
			// The message is just the status digits, e.g. "404".
			throw new NetworkException(String.valueOf(response.code()));
		}
		return response;
	}

	static NetworkException toNetworkException(IOException e) {
		// Checked first, because SocketTimeoutException is also an IOException that the generic
		// branch would catch.
		if (e instanceof SocketTimeoutException) {
			return new TimeoutException(e);
		}
		if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof NoRouteToHostException) {
			// The cause is dropped; only the type says the host was unreachable.
			return new NoNetworkException();
		}
		return new NetworkException(e);
	}
}
