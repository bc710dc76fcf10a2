/*
 * Loads a BaseJsonEntity subclass either from the network or from the tb_cache table, where it is
 * stored in serialized form. load() picks the cached copy only when caching is enabled, the caller
 * asks for the cache, and the row is still fresh. A network result is written back under the same
 * key, with the current time as create_time. Freshness compares that timestamp with the entity's
 * getCacheTime().
 */
package cn.welrevo.dal;

import android.database.Cursor;

import cn.welrevo.Exception.DBException;
import cn.welrevo.Exception.NetworkException;
import cn.welrevo.net.ApiClient;
import cn.welrevo.utils.JsonUtils;
import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.SerializeUtils;

import com.squareup.okhttp.OkHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CachedJsonRequest<T extends BaseJsonEntity<T>> {
	
	private long cacheTimeMillis;
	private String url;
	private BaseJsonEntity<T> entity;
	private String httpMethod;
	private int timeoutSeconds;
	private boolean cacheEnabled;
	
	private CacheDatabase cacheDb = CacheDatabase.getInstance();

	public CachedJsonRequest(BaseJsonEntity<T> entity) {
		this(entity, "POST");
	}
	
	public CachedJsonRequest(BaseJsonEntity<T> entity,
			String httpMethod) {
		this.entity = entity;
		String url_ = entity.getUrl();
		// Any query part of the entity's URL is dropped, e.g. "/a?x=1" becomes "/a". Parameters
		// travel only through queryParamMap.
		this.url = url_.contains("?") ? url_.substring(0,
				url_.indexOf("?")) : url_;
		this.cacheTimeMillis = this.entity.getCacheTime() * 1000L;
		 // A negative cache time disables caching. Zero keeps it enabled, but a row counts as
		 // fresh only within the same millisecond it was written.
		 this.cacheEnabled = cacheTimeMillis >= 0;
		this.httpMethod = httpMethod;
		this.timeoutSeconds = 0;
	}

	/**
	 * Entries are sorted by key and URL-encoded as UTF-8, and a null value becomes an empty
	 * string. For example, {b="2", a=null} gives "a=&b=2". The only one-character result possible
	 * is "=" (empty key and value), and it is returned as "".
	 */
	public static String buildQueryString(HashMap<String, String> m) {
		StringBuilder sb = new StringBuilder();
		if (null != m && !m.isEmpty()) {
			List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>();
			list.addAll(m.entrySet());
			Collections.sort(list, new EntryKeyComparator());

			boolean first = true;
			for (Map.Entry<String, String> entry : list) {
				if (first) {
					first = false;
				} else {
					sb.append("&");
				}
				try {
					String key = entry.getKey();
					sb.append(URLEncoder.encode(key, "UTF-8"));
					sb.append("=");
					String value = entry.getValue();
					if (null == value) {
						value = "";
					}
					sb.append(URLEncoder.encode(value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
				}
			}
		}
		String str = sb.toString();
		if (str.length() <= 1) {
			str = "";
		}
		return str;
	}

	/**
	 * Returns null when no row has the key. A stored blob that cannot be deserialized raises
	 * DBException.
	 */
	public T loadFromCache(String cacheKey) throws DBException {
		BaseJsonEntity<T> entity = null;
		byte[] buf = null;
		Cursor cursor = this.cacheDb.rawQuery("SELECT value FROM tb_cache WHERE key=?", new String[] { cacheKey });
		if (cursor.moveToFirst()) {
			buf = cursor.getBlob(0);
		}
		cursor.close();
		if (buf != null)
			try {
				entity = (BaseJsonEntity<T>)SerializeUtils.deserialize(buf);
			}catch(Exception e){
				throw new DBException();
			}
		return (T) entity;
	}

	/**
	 * Saving after a network fetch is best-effort: a DBException is printed and the fetched entity
	 * is still returned.
	 */
	public T load(HashMap<String, String> queryParamMap,
			boolean forceUseCache, String cacheKey)
			throws NetworkException, DBException {
		BaseJsonEntity<T> entity = null;
		if (cacheEnabled && forceUseCache && !isCacheExpired(cacheKey)) {
			entity = loadFromCache(cacheKey);
		} else {
			entity = fetchFromNetwork(queryParamMap);
			if (cacheEnabled && forceUseCache)
				try {
					saveToCache((T) entity, cacheKey);
				} catch (DBException e) {
					e.printStackTrace();
				}
		}
		return (T) entity;
	}

	/**
	 * If serialization fails, nothing is stored and the method returns normally. The lookup and
	 * the write share one transaction, so update-or-insert acts as a single step.
	 */
	public void saveToCache(T entity, String cacheKey)
			throws DBException {
		byte[] bytes = null;
		try {
			bytes = SerializeUtils.serialize(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bytes == null){
			return;
		}
		Cursor cursor = null;
		try {
			this.cacheDb.beginTransaction();
			cursor = this.cacheDb.rawQuery("SELECT value FROM tb_cache WHERE key=?", new String[] { cacheKey });
			if (cursor.moveToFirst()) {
				this.cacheDb.execSQL("UPDATE tb_cache SET create_time=?, value=? WHERE key=?;", new Object[] { new Date().getTime(), bytes, cacheKey });
			}else{
				this.cacheDb.execSQL("INSERT INTO tb_cache (key ,create_time, value) VALUES (?, ?, ?);", new Object[] { cacheKey, new Date().getTime(), bytes });
			}
			this.cacheDb.setTransactionSuccessful();
		} catch (DBException e) {
			throw new DBException();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			this.cacheDb.endTransaction();
		}
	}

	/**
	 * ApiClient.getClient() is configured only when timeoutSeconds is non-zero; the same value is
	 * used for connect, read and write. Otherwise the client passed to ApiClient.request is null.
	 */
	public T fetchFromNetwork(
			HashMap<String, String> queryParamMap) throws NetworkException {
		long st = System.currentTimeMillis();
		OkHttpClient client = null;
		if (timeoutSeconds != 0) {
			client = ApiClient.getClient();
			client.setConnectTimeout(timeoutSeconds, TimeUnit.SECONDS);
			client.setReadTimeout(timeoutSeconds, TimeUnit.SECONDS);
			client.setWriteTimeout(timeoutSeconds, TimeUnit.SECONDS);
		}
		LogUtils.logInfo(JsonUtils.toJson(queryParamMap));
		String response = ApiClient.request(client, httpMethod, url, queryParamMap, null);
		long cost = System.currentTimeMillis() - st;
		LogUtils.logInfo("REQ cost:" + cost + "ms");
		return entity.parseJson2Entity(response);
	}

	/**
	 * Example: with a cache time of 60 s (60000 ms), a row written 30000 ms ago is fresh and one
	 * written 70000 ms ago is expired. A missing row has create time 0, so its age is the whole
	 * epoch time and it counts as expired. A negative age (clock moved back) or a DBException also
	 * counts as expired.
	 */
	public boolean isCacheExpired(String cacheKey) {

		boolean result = true;
		
		long nowMilliseconds = System.currentTimeMillis();
		try {
			long createTime = getCreateTime(cacheKey);
			long exprie = nowMilliseconds - createTime;
			if (exprie <= cacheTimeMillis && exprie >= 0) {
				result = false;
			}
		} catch (DBException e) {
			result = true;
		}

		return result;
	}

	protected long getCreateTime(String cacheKey) throws DBException {
		Cursor cursor = cacheDb.rawQuery("SELECT create_time FROM tb_cache WHERE key=?",
					new String[] { cacheKey });
		long createTime = 0;
		if (cursor.moveToFirst()) {
			createTime = cursor.getLong(0);
		}
		cursor.close();
		return createTime;
	}
}
