/*
 * Entity that rebinds a new phone by verification code at version v1, with the returned user data
 * typed as UserInfo.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserInfo;

/**
 * 通过验证码重新绑定新手机
 */
public class UserRebindPhone extends OSBaseJsonEntity<UserRebindPhone> {

	public UserInfo data;

	protected String getInterfaceName() {
		return "user_rebindmphone";
	}

	protected String getInterfaceVersion() {
		return "v1";
	}
}
