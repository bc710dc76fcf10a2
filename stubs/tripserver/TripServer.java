/*
 * Stand-in for the app's trip server (the address AppConfig.apiBaseUrl names): an HTTP server on
 * loopback that answers the app's POSTs of form field reqStr (JSON: sid, s_v, param, sign...) with
 * {"code":"0000","message":...,"data":...}, from data kept in memory and seeded from
 * trip-data.json beside this file. TripApis holds what each interface name (sid) answers.
 */
package tripserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import okio.Buffer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.veldero.trip.app.AppConfig;
import cn.welrevo.utils.CryptoUtils;

public class TripServer {

	/** Path of the interface address, as in the addresses written in AppConfig. */
	public static final String API_PATH = "/trip-server/app/proxy/process";
	/** Path of the geocoder's reverse lookup (AppConfig.geocodeUrl), as at the address UploadLocService named. */
	static final String GEOCODE_PATH = "/maps/api/geocode/json";

	// Error codes. 205 (login no longer valid) and 211 (third-party account not registered) are
	// the ones the app acts on; the others it shows with their message.
	static final String OK = "0000";
	static final String E_PASSWORD = "201";
	static final String E_CODE = "202";
	static final String E_NOT_FOUND = "203";
	static final String E_BAD_INPUT = "204";
	static final String E_TOKEN = "205";
	static final String E_THIRD_UNBOUND = "211";

	private static final Pattern DATE_MARK = Pattern.compile("today([+-]\\d+)?");

	private final MockWebServer http = new MockWebServer();
	final JsonObject db;
	/** Last verification code "sent" to each phone. */
	final Map<String, String> codes = new HashMap<String, String>();
	/** Phones whose register code was checked, until they register. */
	final Set<String> verified = new HashSet<String>();
	/** Files it holds under /files/ (the seed's and those uploaded), by name. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final TripApis apis;
	private final Random random = new Random();
	private int seq = 1000;

	private TripServer() {
		db = JsonParser.parseReader(new InputStreamReader(TripServer.class.getResourceAsStream("trip-data.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
		resolveDates(db);
		for (JsonObject u : rows("users")) {
			// Passwords are kept as the app sends them: DES with the app key.
			u.addProperty("password", des(s(u, "password")));
		}
		for (Map.Entry<String, JsonElement> f : db.getAsJsonObject("files").entrySet()) {
			files.put(f.getKey(), f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
		}
		apis = new TripApis(this);
	}

	/**
	 * Starts on loopback (port 0: any free port) and points AppConfig.apiBaseUrl,
	 * AppConfig.staticBaseUrl (the product pages, which it doesn't serve) and AppConfig.geocodeUrl
	 * at it. The seeded version's upgrade_url becomes the address of its file here.
	 */
	public static TripServer start(int port) throws IOException {
		final TripServer server = new TripServer();
		server.http.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				return server.answer(request);
			}
		});
		server.http.start(InetAddress.getLoopbackAddress(), port);
		AppConfig.apiBaseUrl = server.url() + API_PATH.substring(1);
		AppConfig.staticBaseUrl = server.url() + "product/static";
		AppConfig.geocodeUrl = server.url() + GEOCODE_PATH.substring(1);
		JsonObject version = server.db.getAsJsonObject("version");
		version.addProperty("upgrade_url", server.url() + s(version, "upgrade_url"));
		return server;
	}

	/** The loopback base URL, ending in "/". */
	public String url() {
		return http.url("/").toString();
	}

	public void shutdown() throws IOException {
		http.shutdown();
	}

	/** The last verification code sent to this phone, or null. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	// ------------------------------------------------------------------ HTTP

	private synchronized MockResponse answer(RecordedRequest request) {
		String path = request.getPath();
		if (path.startsWith("/files/")) {
			return file(path.substring(7));
		}
		if (path.startsWith(GEOCODE_PATH)) {
			return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8")
					.setBody(apis.geocode(fields(request, null).get("latlng")).toString());
		}
		if (!path.startsWith(API_PATH)) {
			return new MockResponse().setResponseCode(404);
		}
		JsonObject body = new JsonObject();
		try {
			List<String> uploads = new ArrayList<String>();
			Req q = parse(fields(request, uploads));
			q.files.addAll(uploads);
			JsonElement data = apis.answer(q);
			body.addProperty("code", OK);
			body.addProperty("message", "成功");
			if (data != null) {
				body.add("data", data);
			}
		} catch (Fail f) {
			body.addProperty("code", f.code);
			body.addProperty("message", f.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			return new MockResponse().setResponseCode(500);
		}
		return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(body.toString());
	}

	/**
	 * A file it holds, else the trip file of the trip id the name holds before its type, else 404.
	 * A trip file is text (UTF-8) made from the trip's days and items.
	 */
	private MockResponse file(String name) {
		byte[] file = files.get(name);
		String type = URLConnection.guessContentTypeFromName(name);
		if (file == null) {
			try {
				file = apis.tripFile(name.replaceAll("\\.[^.]*$", "")).getBytes(StandardCharsets.UTF_8);
				type = "text/plain;charset=utf-8";
			} catch (Fail f) {
				return new MockResponse().setResponseCode(404);
			}
		}
		return new MockResponse().setHeader("Content-Type", type == null ? "application/octet-stream" : type)
				.setBody(new Buffer().write(file));
	}

	/**
	 * Form fields of a POST (url-encoded or multipart) and of the query string. Each uploaded file
	 * is kept under a new name, and its address here goes to uploads.
	 */
	private Map<String, String> fields(RecordedRequest request, List<String> uploads) {
		Map<String, String> map = new HashMap<String, String>();
		String path = request.getPath();
		if (path.contains("?")) {
			urlDecoded(path.substring(path.indexOf('?') + 1), map);
		}
		String type = request.getHeader("Content-Type");
		byte[] bytes = request.getBody().readByteArray();
		if (type != null && type.contains("multipart/")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			// Latin-1 keeps every byte, so file parts pass through; text parts are decoded as UTF-8.
			for (String part : new String(bytes, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
				Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
				int start = part.indexOf("\r\n\r\n");
				Matcher file = Pattern.compile("filename=\"([^\"/]*)\"").matcher(part);
				if (m.find() && start > 0) {
					String value = part.substring(start + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
					if (file.find() && file.start() < start) {
						String name = "upload-" + newId() + "-" + file.group(1);
						files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
						uploads.add(url() + "files/" + name);
					} else {
						map.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
					}
				}
			}
		} else {
			urlDecoded(new String(bytes, StandardCharsets.UTF_8), map);
		}
		return map;
	}

	private static void urlDecoded(String form, Map<String, String> map) {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/**
	 * Reads reqStr and checks its sign: the app puts AppConfig.appSecret in the sign field, then
	 * replaces it with the upper-case MD5 of the whole JSON.
	 */
	private Req parse(Map<String, String> fields) {
		String reqStr = fields.get("reqStr");
		if (reqStr == null) {
			throw new Fail(E_BAD_INPUT, "缺少请求参数");
		}
		JsonObject req;
		try {
			req = JsonParser.parseString(reqStr).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Fail(E_BAD_INPUT, "请求格式错误");
		}
		String sign = s(req, "sign");
		if (sign.isEmpty() || !sign.equals(md5(reqStr.replace(sign, AppConfig.appSecret)))) {
			throw new Fail(E_BAD_INPUT, "签名错误");
		}
		Map<String, String> param = new HashMap<String, String>();
		if (req.has("param") && req.get("param").isJsonObject()) {
			for (Map.Entry<String, JsonElement> e : req.getAsJsonObject("param").entrySet()) {
				param.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
			}
		}
		return new Req(this, s(req, "sid"), param);
	}

	private static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------------ data helpers

	/** A value as the app sends account fields: DES with AppConfig.appKey. */
	static String des(String plain) {
		return CryptoUtils.desEncrypt(plain, AppConfig.appKey);
	}

	/** The known phone (of a user or one a code went to) that the app sent, in plain or DES form. */
	String phone(String sent) {
		List<String> known = new ArrayList<String>(codes.keySet());
		known.addAll(verified);
		for (JsonObject u : rows("users")) {
			known.add(s(u, "mobile_phone"));
		}
		for (String p : known) {
			if (!p.isEmpty() && (p.equals(sent) || des(p).equals(sent))) {
				return p;
			}
		}
		return "";
	}

	String sendCode(String phone) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(phone, code);
		return code;
	}

	/** Checks and uses up the code sent to the phone. */
	void checkCode(String phone, String code) {
		if (phone.isEmpty() || code == null || !code.equals(codes.get(phone))) {
			throw new Fail(E_CODE, "验证码错误");
		}
		codes.remove(phone);
	}

	String newId() {
		return String.valueOf(++seq);
	}

	JsonArray table(String name) {
		if (!db.has(name)) {
			db.add(name, new JsonArray());
		}
		return db.getAsJsonArray(name);
	}

	List<JsonObject> rows(String table) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : table(table)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	List<JsonObject> rows(String table, Predicate<JsonObject> test) {
		List<JsonObject> list = rows(table);
		list.removeIf(test.negate());
		return list;
	}

	/** The first row whose field holds the value, or Fail 203. */
	JsonObject find(String table, String field, String value) {
		for (JsonObject row : rows(table)) {
			if (s(row, field).equals(value) && !value.isEmpty()) {
				return row;
			}
		}
		throw new Fail(E_NOT_FOUND, "数据不存在");
	}

	JsonObject add(String table, JsonObject row) {
		table(table).add(row);
		return row;
	}

	void remove(String table, JsonObject row) {
		table(table).remove(row);
	}

	/** A field as text ("" when missing or null). */
	static String s(JsonObject row, String field) {
		JsonElement e = row.get(field);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int i(JsonObject row, String field) {
		try {
			return Integer.parseInt(s(row, field));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** True when the keyword is empty or one of the fields contains it. */
	static boolean matches(JsonObject row, String keyword, String... fields) {
		if (keyword == null || keyword.isEmpty()) {
			return true;
		}
		for (String f : fields) {
			if (s(row, f).contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	static JsonArray array(List<? extends JsonElement> list) {
		JsonArray a = new JsonArray();
		for (JsonElement e : list) {
			a.add(e);
		}
		return a;
	}

	/** A JSON object from name/value pairs. */
	static JsonObject obj(Object... pairs) {
		JsonObject o = new JsonObject();
		for (int k = 0; k < pairs.length; k += 2) {
			Object v = pairs[k + 1];
			o.add((String) pairs[k], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
					: v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
		}
		return o;
	}

	/** Copies a row, leaving out the given fields. */
	static JsonObject copy(JsonObject row, String... drop) {
		JsonObject o = row.deepCopy();
		for (String f : drop) {
			o.remove(f);
		}
		return o;
	}

	static String today() {
		return LocalDate.now().toString();
	}

	/** Turns every "today+N" text in the seed into the date N days from now. */
	private static void resolveDates(JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
				JsonElement v = entry.getValue();
				if (v.isJsonPrimitive() && DATE_MARK.matcher(v.getAsString()).matches()) {
					entry.setValue(new JsonPrimitive(date(v.getAsString())));
				} else {
					resolveDates(v);
				}
			}
		} else if (e.isJsonArray()) {
			for (JsonElement v : e.getAsJsonArray()) {
				resolveDates(v);
			}
		}
	}

	private static String date(String mark) {
		String n = mark.substring(5);
		return LocalDate.now().plusDays(n.isEmpty() ? 0 : Integer.parseInt(n.replace("+", ""))).toString();
	}

	/** A business error, answered with its code and message. */
	static class Fail extends RuntimeException {
		final String code;

		Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}
}
