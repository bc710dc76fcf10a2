/*
 * Shares one of the user's trips with a phone number; all four values are captured in the
 * constructor, the response is ignored and work returns null.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.jsonentity.UserShareTrip;

class ShareTripTask implements TaskWorker<Void, Void>
{
	final TripApi owner;
	
	final String userId;
	final String userToken;
	final String phone;
	final String userTripId;
	
	ShareTripTask(TripApi owner, String userId, String userToken, String phone, String userTripId)
	{
		this.owner = owner;
		
		this.userId = userId;
		this.userToken = userToken;
		this.phone = phone;
		this.userTripId = userTripId;
	}
	
	@Override
	public Void work(Void... params) throws BaseException
	{
		UserShareTrip obj = new UserShareTrip();
		obj.addParam("user_id", userId);
		obj.addParam("user_token", userToken);
		// The phone is sent unencrypted here, unlike RebindPhoneTask and UserLoginByCodeTask,
		// which run phones through desEncrypt.
		obj.addParam("phone", phone);
		obj.addParam("user_trip_id", userTripId);
		new DalClient<UserShareTrip>(obj).request(obj.getReqMapParam(), false, null);
		return null;
	}
}
