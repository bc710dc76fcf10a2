/*
 * User registration entity that names its interface at version v2 and returns the registered user
 * as UserInfo.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserInfo;

/**
 * 用户注册
 */
public class RegistUser extends OSBaseJsonEntity<RegistUser> {

	public UserInfo data;

	@Override
	protected String getInterfaceName() {
		return "account_userregister";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
