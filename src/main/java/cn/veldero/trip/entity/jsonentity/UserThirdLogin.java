/*
 * Third-party login entity at version v1 that returns the user as UserInfo, like the other login
 * entities.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserInfo;

/**
 * 第三方登录
 */
public class UserThirdLogin extends OSBaseJsonEntity<UserThirdLogin> {

	public UserInfo data;

	@Override
	protected String getInterfaceName() {
		return "account_thirdpartlogin";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v1";
	}
}
