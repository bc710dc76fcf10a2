/*
 * Part of the stand-in for the app's trip server (see TripServer): one request, its interface name
 * (sid) and its params, with the checks most interfaces share.
 */
package tripserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Req {
	final TripServer t;
	final String sid;
	final Map<String, String> param;
	/** Addresses (on the server) of the files uploaded with the request, kept by the server. */
	final List<String> files = new ArrayList<String>();

	Req(TripServer t, String sid, Map<String, String> param) {
		this.t = t;
		this.sid = sid;
		this.param = param;
	}

	/** A param as text ("" when missing). */
	String s(String key) {
		String v = param.get(key);
		return v == null ? "" : v;
	}

	int i(String key) {
		try {
			return Integer.parseInt(s(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The id a request names: under "id", else under the unnamed key some interfaces use. */
	String id() {
		return s("id").isEmpty() ? s("") : s("id");
	}

	/** A param that must be given, else Fail 204. */
	String need(String key) {
		String v = s(key).trim();
		if (v.isEmpty()) {
			throw new TripServer.Fail(TripServer.E_BAD_INPUT, "参数错误：" + key);
		}
		return v;
	}

	/** The user named by user_id and user_token, else Fail 205 (login no longer valid). */
	JsonObject user() {
		for (JsonObject u : t.rows("users")) {
			if (TripServer.s(u, "uuid").equals(s("user_id")) && !s("user_token").isEmpty()
					&& TripServer.s(u, "token").equals(s("user_token"))) {
				return u;
			}
		}
		throw new TripServer.Fail(TripServer.E_TOKEN, "登录已失效，请重新登录");
	}

	/** The user's rows of a table. */
	List<JsonObject> mine(String table) {
		String uid = TripServer.s(user(), "uuid");
		return t.rows(table, r -> TripServer.s(r, "user_id").equals(uid));
	}

	/** The user's row whose field holds the value, else Fail 203. */
	JsonObject own(String table, String field, String value) {
		for (JsonObject r : mine(table)) {
			if (TripServer.s(r, field).equals(value)) {
				return r;
			}
		}
		throw new TripServer.Fail(TripServer.E_NOT_FOUND, "数据不存在");
	}

	/** One page (page_index from 1, page_size; all rows when no size) as {totalcount, list}. */
	JsonObject page(List<JsonObject> rows) {
		int size = i("page_size");
		int from = size <= 0 ? 0 : Math.max(0, i("page_index") - 1) * size;
		int to = size <= 0 ? rows.size() : Math.min(rows.size(), from + size);
		return TripServer.obj("totalcount", rows.size(), "list",
				TripServer.array(from < to ? rows.subList(from, to) : rows.subList(0, 0)));
	}
}
