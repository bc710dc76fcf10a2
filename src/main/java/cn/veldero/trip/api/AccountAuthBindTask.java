/*
 * Sends an account-bind request built from six positional strings and hands back the full
 * AccountAuthBind response, not just its data field.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.jsonentity.AccountAuthBind;

class AccountAuthBindTask implements TaskWorker<String, AccountAuthBind>
{
	final UserApi owner;
	
	AccountAuthBindTask(UserApi owner)
	{
		this.owner = owner;
	}
	
	@Override
	public AccountAuthBind work(String... params) throws BaseException
	{
		AccountAuthBind obj = new AccountAuthBind();
		// params must hold six entries: user id, token, code, then the three tp_ values; a shorter
		// array throws ArrayIndexOutOfBoundsException.
		obj.addParam("user_id", params[0]);
		obj.addParam("user_token", params[1]);
		obj.addParam("code", params[2]);
		obj.addParam("tp_user_id", params[3]);
		obj.addParam("tp_nick_name", params[4]);
		obj.addParam("tp_avatar", params[5]);
		
		return new DalClient<AccountAuthBind>(obj).request(obj.getReqMapParam(), false, null);
	}
}
