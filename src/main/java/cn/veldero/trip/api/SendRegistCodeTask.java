/*
 * Asks for a registration code for params[0], sent as str_param without encryption, then returns
 * null; the response is ignored and errors come only as exceptions from request.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.jsonentity.SendCode4Regist;

class SendRegistCodeTask implements TaskWorker<String, Void>
{
	final UserApi owner;
	
	SendRegistCodeTask(UserApi owner)
	{
		this.owner = owner;
	}

	@Override
	public Void work(String... params) throws BaseException
	{
		// 发送注册验证码
		SendCode4Regist obj = new SendCode4Regist();
		obj.addParam("str_param", params[0]);
		new DalClient<SendCode4Regist>(obj).request(obj.getReqMapParam(), false, null);
		return null;
	}
}
