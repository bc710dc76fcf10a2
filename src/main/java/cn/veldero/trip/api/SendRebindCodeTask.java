/*
 * Requests a rebind code for the value in params[0] on behalf of a signed-in user; the response is
 * dropped and null returned.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.jsonentity.SendCode4Rebind;

class SendRebindCodeTask implements TaskWorker<String, Void>
{
	final UserApi owner;
	
	SendRebindCodeTask(UserApi owner)
	{
		this.owner = owner;
	}
	@Override
	public Void work(String... params) throws BaseException
	{
		SendCode4Rebind obj = new SendCode4Rebind();
		// Note the order: params[0] is str_param, while params[1] and params[2] hold user id and
		// token.
		obj.addParam("user_id", params[1]);
		obj.addParam("user_token", params[2]);
		obj.addParam("str_param", params[0]);
		new DalClient<SendCode4Rebind>(obj).request(obj.getReqMapParam(), false, null);
		return null;
	}
}
