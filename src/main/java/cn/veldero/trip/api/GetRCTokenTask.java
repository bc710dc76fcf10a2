/*
 * Sends params[0] as str_param in a GetUserRCToken request, with no cache key, and returns the
 * whole response object instead of a data field, so callers read whatever fields it carries.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.jsonentity.GetUserRCToken;

class GetRCTokenTask implements TaskWorker<String, GetUserRCToken>
{
	final UserApi owner;

	GetRCTokenTask(UserApi owner)
	{
		this.owner = owner;
	}

	@Override
	public GetUserRCToken work(String... params) throws BaseException
	{
		GetUserRCToken obj = new GetUserRCToken();
		obj.addParam("str_param", params[0]);
		return new DalClient<GetUserRCToken>(obj).request(obj.getReqMapParam(), false, null);
	}
}
