package cn.welrevo.dal;

import cn.welrevo.Exception.DBException;
import cn.welrevo.Exception.NetworkException;

import java.util.HashMap;

/**
 * A CachedJsonRequest under the name a service calls: execute.
 */
public class UseCase<T extends BaseJsonEntity<T>> extends CachedJsonRequest<T> {

	public UseCase(BaseJsonEntity<T> entity) {
		super(entity);
	}

	/**
	 * With useCache a fresh cache row under cacheKey answers instead of the network, and a network
	 * answer is stored under it.
	 */
	public T execute(HashMap<String, String> queryParamMap, boolean useCache, String cacheKey)
			throws NetworkException, DBException {
		// Same as load; the three arguments pass through unchanged. With useCache false the
		// network is always asked.
		return load(queryParamMap, useCache, cacheKey);
	}
}
