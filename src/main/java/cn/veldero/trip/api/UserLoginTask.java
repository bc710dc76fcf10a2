/*
 * Logs in with a name and password from params[0] and params[1], sent as given with no encryption
 * step, and returns the response's data as UserInfo.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.jsonentity.UserLogin;

class UserLoginTask implements TaskWorker<String, UserInfo>
{
	final UserApi owner;
	
	UserLoginTask(UserApi owner)
	{
		this.owner = owner;
	}
	
	@Override
	public UserInfo work(String... params) throws BaseException
	{
		// 本地登录
		UserLogin obj = new UserLogin();
		obj.addParam("name", params[0]);
		obj.addParam("password", params[1]);
		return new DalClient<UserLogin>(obj).request(obj.getReqMapParam(), false, null).data;
	}
}
