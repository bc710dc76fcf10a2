/*
 * Registers an account from tp_ details and returns the full UserThirdRegist response.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.welrevo.utils.CryptoUtils;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.entity.jsonentity.UserThirdRegist;

class ThirdRegistTask implements TaskWorker<String, UserThirdRegist>
{
	final UserApi owner;
	
	ThirdRegistTask(UserApi owner)
	{
		this.owner = owner;
	}
	
	@Override
	public UserThirdRegist work(String... params) throws BaseException
	{
		// 注册第三方账号
		UserThirdRegist obj = new UserThirdRegist();
		// params order is account name, tp_code, tp_user_id, tp_nick_name, tp_avatar; only the
		// account name is encrypted with AppConfig.appKey.
		obj.addParam("account_name", CryptoUtils.desEncrypt(params[0], AppConfig.appKey));
		obj.addParam("tp_code", params[1]);
		obj.addParam("tp_user_id", params[2]);
		obj.addParam("tp_nick_name", params[3]);
		obj.addParam("tp_avatar", params[4]);
		// tp_account is a fixed value rather than one of params, so callers cannot set it.
		obj.addParam("tp_account", "");
		return new DalClient<UserThirdRegist>(obj).request(obj.getReqMapParam(), false, null);
	}
}
