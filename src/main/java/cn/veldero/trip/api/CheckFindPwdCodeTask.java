/*
 * Checks a phone number and code for password recovery and returns the response's FindPwd data;
 * nothing is caught, so any BaseException from request reaches the caller.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.FindPwd;
import cn.veldero.trip.entity.jsonentity.CheckCode4FindPwd;

class CheckFindPwdCodeTask implements TaskWorker<String, FindPwd>
{
	final UserApi owner;
	
	CheckFindPwdCodeTask(UserApi owner)
	{
		this.owner = owner;
	}
	
	@Override
	public FindPwd work(String... params) throws BaseException
	{
		CheckCode4FindPwd obj = new CheckCode4FindPwd();
		// params[0] is the phone and params[1] the code, both added as given, without the
		// desEncrypt step other tasks apply to phones.
		obj.addParam("mobile_phone", params[0]);
		obj.addParam("code", params[1]);
		return new DalClient<CheckCode4FindPwd>(obj).request(obj.getReqMapParam(), false, null).data;
	}
}
