/*
 * User info update at version v1 that returns a UserInfo result; its methods carry no @Override
 * annotations.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserInfo;

/**
 * 修改用户信息
 */
public class UserUpdateInfo extends OSBaseJsonEntity<UserUpdateInfo> {

	// 返回新用户信息
	public UserInfo data;

	protected String getInterfaceName() {
		return "user_updateuserinfo";
	}

	protected String getInterfaceVersion() {
		return "v1";
	}
}
