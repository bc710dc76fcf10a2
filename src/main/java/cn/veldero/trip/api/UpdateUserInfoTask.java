/*
 * Saves a UserInfo's editable fields to the server and returns the response's data as the updated
 * UserInfo; the source object and the nickname flag are captured at construction.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.jsonentity.UserUpdateInfo;

class UpdateUserInfoTask implements TaskWorker<Void, UserInfo>
{
	final UserService owner;
	final UserInfo info;
	final boolean checkNickName;
	
	UpdateUserInfoTask(UserService owner, UserInfo info, boolean checkNickName)
	{
		this.owner = owner;
		this.info = info;
		this.checkNickName = checkNickName;
	}
	
	@Override
	public UserInfo work(Void... params) throws BaseException
	{
		UserUpdateInfo obj = new UserUpdateInfo();

		obj.addParam("user_id", info.uuid);
		obj.addParam("user_token", info.token);
		obj.addParam("nick_name", info.nick_name);
		obj.addParam("real_name", info.real_name);
		obj.addParam("mobile_phone", info.mobile_phone);
		obj.addParam("email", info.email);
		// sex is converted with String.valueOf, so a number such as 1 goes out as "1".
		obj.addParam("sex", String.valueOf(info.sex));
		obj.addParam("birthday", info.birthday);

		// check_nick_name is added only when the flag is set; when false the key is left out
		// entirely rather than sent as "0".
		if (checkNickName)
		{
			obj.addParam("check_nick_name", "1");
		}

		return new DalClient<UserUpdateInfo>(obj).request(obj.getReqMapParam(), false, null).data;
	}
}
