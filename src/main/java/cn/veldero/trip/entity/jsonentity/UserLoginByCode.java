/*
 * Login by verification code at version v2 that returns UserInfo, the same result type as
 * UserLogin, which uses v1.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserInfo;

/** 通过验证码进行登录
 */
public class UserLoginByCode extends OSBaseJsonEntity<UserLoginByCode> {

	public UserInfo data;

	protected String getInterfaceName() {
		return "account_userloginbycode";
	}

	protected String getInterfaceVersion() {
		return "v2";
	}
}
