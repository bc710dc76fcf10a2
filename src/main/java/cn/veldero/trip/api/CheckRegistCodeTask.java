/*
 * Checks a phone number and code for registration and returns the data of the response, typed as
 * FindPwd; errors from request propagate out of work.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.FindPwd;
import cn.veldero.trip.entity.jsonentity.CheckCode4Regist;

class CheckRegistCodeTask implements TaskWorker<String, FindPwd>
{ 
	final UserApi owner;
	
	CheckRegistCodeTask(UserApi owner)
	{
		this.owner = owner;
	}

	@Override
	public FindPwd work(String... params) throws BaseException
	{
		// 检查注册码
		CheckCode4Regist obj = new CheckCode4Regist();
		// params[0] is the phone and params[1] the code; both are added unchanged.
		obj.addParam("mobile_phone", params[0]);
		obj.addParam("code", params[1]);
		return new DalClient<CheckCode4Regist>(obj).request(obj.getReqMapParam(), false, null).data;
	}
}
