/*
 * Asks the server to send a password-recovery code to the account in params[0]; the response is
 * dropped and work returns null, so failure reaches the caller only as an exception from request.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.jsonentity.SendCode4FindPwd;

class SendFindPwdCodeTask implements TaskWorker<String, Void>
{
	final UserApi owner;
	
	SendFindPwdCodeTask(UserApi owner)
	{
		this.owner = owner;
	}
	
	@Override
	public Void work(String... params) throws BaseException
	{
		// 发送找回密码的验证码
		SendCode4FindPwd obj = new SendCode4FindPwd();
		obj.addParam("str_param", params[0]);
		new DalClient<SendCode4FindPwd>(obj).request(obj.getReqMapParam(), false, null);
		return null;
	}
}
