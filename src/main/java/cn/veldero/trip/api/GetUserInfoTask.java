/*
 * Loads the user's profile from user id and token and returns the response's data as UserInfo; it
 * passes false and no cache key, unlike the agency and hot-schedule tasks.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.jsonentity.GetUserInfo;

class GetUserInfoTask implements TaskWorker<String, UserInfo>
{
	final UserService owner;
	
	GetUserInfoTask(UserService owner)
	{
		this.owner = owner;
	}
	
	@Override
	public UserInfo work(String... params) throws BaseException
	{
		GetUserInfo obj = new GetUserInfo();
		obj.addParam("user_id", params[0]);
		obj.addParam("user_token", params[1]);

		return new DalClient<GetUserInfo>(obj).request(obj.getReqMapParam(), false, null).data;
	}
}
