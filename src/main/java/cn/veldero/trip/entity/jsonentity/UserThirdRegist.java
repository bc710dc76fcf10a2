/*
 * Third-party registration entity at version v2, with the registered user typed as UserInfo like
 * RegistUser.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserInfo;

/**
 * 第三方注册信息
 */
public class UserThirdRegist extends OSBaseJsonEntity<UserThirdRegist> {

	public UserInfo data;

	@Override
	protected String getInterfaceName() {
		return "account_userregisterbindthirdpart";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
