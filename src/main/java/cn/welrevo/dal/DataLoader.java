package cn.welrevo.dal;

import cn.welrevo.Exception.DBException;

/**
 * A CachedJsonRequest under the names the API tasks call: load and loadCache.
 */
public class DataLoader<T extends BaseJsonEntity<T>> extends CachedJsonRequest<T> {

	public DataLoader(BaseJsonEntity<T> entity) {
		// Adds only the loadCache name; load itself is inherited unchanged.
		super(entity);
	}

	/**
	 * Only the cache: null when nothing is stored under cacheKey.
	 */
	public T loadCache(String cacheKey) throws DBException {
		return loadFromCache(cacheKey);
	}
}
