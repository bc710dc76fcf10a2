/*
 * Rebinds the user's phone number using a code and returns the full UserRebindPhone response.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.welrevo.utils.CryptoUtils;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.entity.jsonentity.UserRebindPhone;

class RebindPhoneTask implements TaskWorker<String, UserRebindPhone>
{
	final UserService owner;
	
	RebindPhoneTask(UserService owner)
	{
		this.owner = owner;
	}
	
	@Override
	public UserRebindPhone work(String... params) throws BaseException
	{
		UserRebindPhone obj = new UserRebindPhone();

		// Only the new phone goes through desEncrypt with AppConfig.appKey; code, user id and
		// token are sent as given, in the params order phone, code, user id, token that
		// UserService.rebindPhone supplies.
		obj.addParam("new_phone", CryptoUtils.desEncrypt(params[0], AppConfig.appKey));
		obj.addParam("code", params[1]);
		obj.addParam("user_id", params[2]);
		obj.addParam("user_token", params[3]);

		return new DalClient<UserRebindPhone>(obj).request(obj.getReqMapParam(), false, null);
	}
}
