/*
 * Worker that CommApi.fetchTravellers runs under "getCommTraveller": work requests the user's
 * travellers with their id and token and returns the PageData held in the parsed GetCommTraveller.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.EntityDal;
import cn.veldero.trip.entity.Traveller;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetCommTraveller;

class FetchTravellersTask implements TaskManager.TaskWorker<Void, PageData<Traveller>> {

	final CommApi owner;
	final String userId;
	final String userToken;
	FetchTravellersTask(CommApi owner, String userId, String userToken) {
		this.owner = owner;
		this.userId = userId;
		this.userToken = userToken;
	}
	
	@Override
	public PageData<Traveller> work(Void... params) throws BaseException {
		GetCommTraveller m = new GetCommTraveller();
		m.addParam("user_id", userId);
		m.addParam("user_token", userToken);
		EntityDal<GetCommTraveller> bll = new EntityDal<GetCommTraveller>(m);
		// Passes true and the cache key built from the same two parameters that
		// CommApi.getCachedTravellers uses with loadCache.
		GetCommTraveller data = bll.request(m.getReqMapParam(), true, m.getCacheKey());
		return data.data;
	}
	
}
