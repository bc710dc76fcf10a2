/*
 * User login entity at version v1 that returns the logged-in user as UserInfo, like the code-based
 * and third-party logins.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserInfo;

/**
 * 用户登录
 */
public class UserLogin extends OSBaseJsonEntity<UserLogin> {

	public UserInfo data;

	protected String getInterfaceName() {
		return "account_userlogin";
	}

	protected String getInterfaceVersion() {
		return "v1";
	}
}
