/*
 * Requests a login code for the account given at construction; work ignores its Void arguments,
 * discards the response and returns null.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.jsonentity.SendCode4Login;

class SendLoginCodeTask implements TaskWorker<Void, Void>
{
	final UserApi owner;
	
	final String account;
	
	SendLoginCodeTask(UserApi owner, String account)
	{
		this.owner = owner;
		
		this.account = account;
	}
	
	@Override
	public Void work(Void... nulls) throws BaseException
	{
		SendCode4Login obj = new SendCode4Login();
		// The account is sent as str_param unchanged, whereas UserLoginByCodeTask encrypts the
		// phone it sends.
		obj.addParam("str_param", account);
		new DalClient<SendCode4Login>(obj).request(obj.getReqMapParam(), false, null);
		return null;
	}
}
