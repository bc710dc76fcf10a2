package cn.welrevo.dal;

import cn.welrevo.Exception.DBException;
import cn.welrevo.Exception.NetworkException;

import java.util.HashMap;

/**
 * A CachedJsonRequest under the names the API tasks call: loadData and loadObject.
 */
public class TaskWorkCache<T extends BaseJsonEntity<T>> extends CachedJsonRequest<T> {

	public TaskWorkCache(BaseJsonEntity<T> entity) {
		super(entity);
	}

	/**
	 * With useCache a fresh cache row under cacheKey answers instead of the network, and a network
	 * answer is stored under it.
	 */
	public T loadData(HashMap<String, String> queryParamMap, boolean useCache, String cacheKey)
			throws NetworkException, DBException {
		// Same as load; the three arguments pass through unchanged. With useCache false the
		// network is always asked.
		return load(queryParamMap, useCache, cacheKey);
	}

	/**
	 * Only the cache: null when nothing is stored under cacheKey.
	 */
	public T loadObject(String cacheKey) throws DBException {
		// Same as loadFromCache; the network is never asked.
		return loadFromCache(cacheKey);
	}
}
