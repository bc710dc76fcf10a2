/*
 * Adds a traveller for a user in the background by copying the Traveller fields into one request
 * of string parameters, sending it with false and no cache key, and yielding null.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.Traveller;
import cn.veldero.trip.entity.jsonentity.AddCommTraveller;

class AddTravellerTask implements TaskManager.TaskWorker<Void, Void>{

	final String userId, userToken;
	final Traveller traveller;
	final CommApi service;
	
	AddTravellerTask(CommApi service, String userId, String userToken, Traveller traveller) {
		this.service = service;
		this.userId = userId;
		this.userToken = userToken;
		this.traveller = traveller;
	}

	@Override
	public Void work(Void... params) throws BaseException {
		AddCommTraveller addTraveller = new AddCommTraveller();
        addTraveller.addParam("user_id", userId);
        addTraveller.addParam("user_token", userToken);
        // These nine traveller fields use the same keys as EditTravellerTask; adding sends no
        // uuid, while editing also sends the traveller's uuid.
        addTraveller.addParam("name_zh", traveller.name_zh);
        addTraveller.addParam("name_en_last", traveller.name_en_last);
        addTraveller.addParam("name_en_first", traveller.name_en_first);
        // sex goes through String.valueOf so that it reaches addParam as text like every other
        // value here.
        addTraveller.addParam("sex", String.valueOf(traveller.sex));
        addTraveller.addParam("birthday_str", traveller.birthday_str);
        addTraveller.addParam("passport_no", traveller.passport_no);
        addTraveller.addParam("passport_period_str", traveller.passport_period_str);
        addTraveller.addParam("nationality", traveller.nationality);
        addTraveller.addParam("mobile_phone", traveller.mobile_phone);
        DataAccessor<AddCommTraveller> db = new DataAccessor<AddCommTraveller>(addTraveller);
        db.request(addTraveller.getReqMapParam(), false, null);

		return null;
	}

}
