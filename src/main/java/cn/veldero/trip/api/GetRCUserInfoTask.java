/*
 * Sends params[0] as str_param in a GetRCUserInfo request with no cache key and returns the full
 * response object; any BaseException from request passes straight to the caller.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.jsonentity.GetRCUserInfo;

class GetRCUserInfoTask implements TaskWorker<String, GetRCUserInfo>
{
	final UserApi owner;

	GetRCUserInfoTask(UserApi owner)
	{
		this.owner = owner;
	}

	@Override
	public GetRCUserInfo work(String... params) throws BaseException
	{
		GetRCUserInfo obj = new GetRCUserInfo();
		obj.addParam("str_param", params[0]);
		return new DalClient<GetRCUserInfo>(obj).request(obj.getReqMapParam(), false, null);
	}
}
