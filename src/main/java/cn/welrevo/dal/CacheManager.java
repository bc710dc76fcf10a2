package cn.welrevo.dal;

import cn.welrevo.Exception.DBException;

/**
 * A DataAccessor whose API tasks read the cache as getCache.
 */
public class CacheManager<T extends BaseJsonEntity<T>> extends DataAccessor<T> {

	public CacheManager(BaseJsonEntity<T> entity) {
		// Adds only the getCache name; loading and storing are inherited.
		super(entity);
	}

	/**
	 * Only the cache: null when nothing is stored under cacheKey.
	 */
	public T getCache(String cacheKey) throws DBException {
		// Reads only the cache and never the network.
		return loadFromCache(cacheKey);
	}
}
