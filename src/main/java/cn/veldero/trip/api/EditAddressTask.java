/*
 * Worker that CommApi.editAddress runs under "editCommAddress": work sends an EditCommAddress
 * request with the same user and address fields as AddAddressTask plus the address uuid, passes
 * false and no cache key, and returns nothing.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.EntityDal;
import cn.veldero.trip.entity.Address;
import cn.veldero.trip.entity.jsonentity.EditCommAddress;

class EditAddressTask implements TaskManager.TaskWorker<Void, Void> {

	final CommApi owner;
	final String userId;
	final String userToken;
	final Address address;
	EditAddressTask(CommApi owner, String userId, String userToken, Address address) {
		this.owner = owner;
		this.userId = userId;
		this.userToken = userToken;
		this.address = address;
	}
	
	@Override
	public Void work(Void... params) throws BaseException {
		EditCommAddress m = new EditCommAddress();
		m.addParam("user_id", userId);
		m.addParam("user_token", userToken);
		m.addParam("receiver_name", address.receiver_name);
		m.addParam("mobile_phone", address.mobile_phone);
		m.addParam("addr_district", address.addr_district);
		m.addParam("addr_detail", address.addr_detail);
		m.addParam("zip", address.zip);
		// uuid is the one parameter beyond AddAddressTask's; like the other address fields, it is
		// read when work runs, not when the task is built.
		m.addParam("uuid", address.uuid);
		EntityDal<EditCommAddress> bll = new EntityDal<EditCommAddress>(m);
		bll.request(m.getReqMapParam(), false, null);
		return null;
	}
	
}
