package cn.welrevo.dal;

import cn.welrevo.Exception.DBException;
import cn.welrevo.Exception.NetworkException;

import java.util.HashMap;

/**
 * A CachedJsonRequest under the names the API tasks call: request and loadCache.
 */
public class DataAccessor<T extends BaseJsonEntity<T>> extends CachedJsonRequest<T> {

	public DataAccessor(BaseJsonEntity<T> entity) {
		super(entity);
	}

	/**
	 * With useCache a fresh cache row under cacheKey answers instead of the network, and a network
	 * answer is stored under it.
	 */
	public T request(HashMap<String, String> queryParamMap, boolean useCache, String cacheKey)
			throws NetworkException, DBException {
		// Same as load; the three arguments pass through unchanged. With useCache false the
		// network is always asked.
		return load(queryParamMap, useCache, cacheKey);
	}

	/**
	 * Only the cache: null when nothing is stored under cacheKey.
	 */
	public T loadCache(String cacheKey) throws DBException {
		// Same as loadFromCache; the network is never asked.
		return loadFromCache(cacheKey);
	}
}
