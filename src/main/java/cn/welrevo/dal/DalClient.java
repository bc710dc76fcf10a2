package cn.welrevo.dal;

import cn.welrevo.Exception.DBException;

/**
 * A DataAccessor whose API tasks read the cache as readCache.
 */
public class DalClient<T extends BaseJsonEntity<T>> extends DataAccessor<T> {

	public DalClient(BaseJsonEntity<T> entity) {
		// Adds only the readCache name; loading and storing are inherited.
		super(entity);
	}

	/**
	 * Only the cache: null when nothing is stored under cacheKey.
	 */
	public T readCache(String cacheKey) throws DBException {
		// Reads only the cache and never the network.
		return loadFromCache(cacheKey);
	}
}
