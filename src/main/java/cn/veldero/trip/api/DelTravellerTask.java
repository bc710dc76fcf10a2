/*
 * Deletes one of a user's travellers in the background: the request carries the user's id and
 * token plus the traveller's uuid, is sent without a cache key, and work yields null.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.Traveller;
import cn.veldero.trip.entity.jsonentity.DelCommTraveller;

class DelTravellerTask implements TaskManager.TaskWorker<Void, Void>{

	final CommApi service;
	final String userId, userToken;
	final Traveller traveller;
	
	DelTravellerTask(CommApi service, String userId, String userToken, Traveller traveller) {
		this.service = service;
		this.userId = userId;
		this.userToken = userToken;
		this.traveller = traveller;
	}

	@Override
	public Void work(Void... params) throws BaseException {
		DelCommTraveller delTraveller = new DelCommTraveller();
        delTraveller.addParam("user_id", userId);
        delTraveller.addParam("user_token", userToken);
        // Only uuid is read from the traveller, under the key "id"; EditTravellerTask sends the
        // same value under "uuid".
        delTraveller.addParam("id", traveller.uuid);
        DataAccessor<DelCommTraveller> db = new DataAccessor<DelCommTraveller>(delTraveller);
        db.request(delTraveller.getReqMapParam(), false, null);

		return null;
	}

}
