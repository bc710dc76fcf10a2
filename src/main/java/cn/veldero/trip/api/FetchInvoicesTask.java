/*
 * Worker that CommApi.fetchInvoices runs under "getCommInvoices": work requests the user's
 * invoices with their id and token and returns the PageData held in the parsed GetCommInvoice.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.EntityDal;
import cn.veldero.trip.entity.Invoice;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetCommInvoice;

class FetchInvoicesTask implements TaskManager.TaskWorker<Void, PageData<Invoice>> {

	final CommApi owner;
	final String userId;
	final String userToken;
	FetchInvoicesTask(CommApi owner, String userId, String userToken) {
		this.owner = owner;
		this.userId = userId;
		this.userToken = userToken;
	}
	
	@Override
	public PageData<Invoice> work(Void... params) throws BaseException {
		GetCommInvoice m = new GetCommInvoice();
		m.addParam("user_id", userId);
		m.addParam("user_token", userToken);
		EntityDal<GetCommInvoice> bll = new EntityDal<GetCommInvoice>(m);
		// Unlike the add, edit and delete tasks, this passes true and the cache key that
		// CommApi.getCachedInvoices reads with loadCache.
		GetCommInvoice data = bll.request(m.getReqMapParam(), true, m.getCacheKey());
		return data.data;
	}
	
}
