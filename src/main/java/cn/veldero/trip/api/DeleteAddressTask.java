/*
 * Worker that CommApi.deleteAddress runs under "delCommAddress": work sends a DelCommAddress
 * request with the user's id and token and the address uuid, passes false and no cache key, and
 * returns nothing.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.EntityDal;
import cn.veldero.trip.entity.Address;
import cn.veldero.trip.entity.jsonentity.DelCommAddress;

class DeleteAddressTask implements TaskManager.TaskWorker<Void, Void> {

	final CommApi owner;
	final String userId;
	final String userToken;
	final Address address;
	DeleteAddressTask(CommApi owner, String userId, String userToken, Address address) {
		this.owner = owner;
		this.userId = userId;
		this.userToken = userToken;
		this.address = address;
	}
	
	@Override
	public Void work(Void... params) throws BaseException {
		DelCommAddress m = new DelCommAddress();
		m.addParam("user_id", userId);
		m.addParam("user_token", userToken);
		// The uuid goes under the key "id" here, whereas EditAddressTask sends it as "uuid".
		m.addParam("id", address.uuid);
		EntityDal<DelCommAddress> bll = new EntityDal<DelCommAddress>(m);
		bll.request(m.getReqMapParam(), false, null);
		return null;
	}
	
}
