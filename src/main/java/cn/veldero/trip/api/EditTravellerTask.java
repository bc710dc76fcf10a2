/*
 * Updates a user's traveller in the background: it sends the same nine Traveller fields as
 * AddTravellerTask plus the traveller's uuid, and yields null.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.Traveller;
import cn.veldero.trip.entity.jsonentity.EditCommTraveller;

class EditTravellerTask implements TaskManager.TaskWorker<Void, Void>{

	final String userId, userToken;
	final Traveller traveller;
	final CommApi service;
	
	EditTravellerTask(CommApi service, String userId, String userToken, Traveller traveller) {
		this.service = service;
		this.userId = userId;
		this.userToken = userToken;
		this.traveller = traveller;
	}

	@Override
	public Void work(Void... params) throws BaseException {
		EditCommTraveller editTraveller = new EditCommTraveller();
        editTraveller.addParam("user_id", userId);
        editTraveller.addParam("user_token", userToken);
        editTraveller.addParam("name_zh", traveller.name_zh);
        editTraveller.addParam("name_en_last", traveller.name_en_last);
        editTraveller.addParam("name_en_first", traveller.name_en_first);
        // Converted with String.valueOf, as in AddTravellerTask, because addParam is given text.
        editTraveller.addParam("sex", String.valueOf(traveller.sex));
        editTraveller.addParam("birthday_str", traveller.birthday_str);
        editTraveller.addParam("passport_no", traveller.passport_no);
        editTraveller.addParam("passport_period_str", traveller.passport_period_str);
        editTraveller.addParam("nationality", traveller.nationality);
        editTraveller.addParam("mobile_phone", traveller.mobile_phone);
        // uuid is the one field the add request lacks; DelTravellerTask sends this value under
        // "id".
        editTraveller.addParam("uuid", traveller.uuid);
        DataAccessor<EditCommTraveller> db = new DataAccessor<EditCommTraveller>(editTraveller);
        // Unlike the add and delete tasks, which pass null, this call passes the request's cache
        // key as the third argument, with false as the second.
        db.request(editTraveller.getReqMapParam(), false, editTraveller.getCacheKey());
		
		return null;
	}

}
