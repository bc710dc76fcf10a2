/*
 * Worker that CommApi.fetchAddresses runs under "getCommAddressed": work asks for the user's
 * addresses and returns the PageData from the parsed response, which then reaches the caller's
 * callback.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.EntityDal;
import cn.veldero.trip.entity.Address;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetCommAddress;

class FetchAddressesTask implements TaskManager.TaskWorker<Void, PageData<Address>> {

	final CommApi owner;
	final String userId;
	final String userToken;
	FetchAddressesTask(CommApi owner, String userId, String userToken) {
		this.owner = owner;
		this.userId = userId;
		this.userToken = userToken;
	}
	
	@Override
	public PageData<Address> work(Void... params) throws BaseException {
		GetCommAddress m = new GetCommAddress();
		m.addParam("user_id", userId);
		m.addParam("user_token", userToken);
		EntityDal<GetCommAddress> bll = new EntityDal<GetCommAddress>(m);
		// Passes true and the same cache key that CommApi.getCachedAddresses later reads with
		// loadCache.
		GetCommAddress data = bll.request(m.getReqMapParam(), true, m.getCacheKey());
		return data.data;
	}
	
}
