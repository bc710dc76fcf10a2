/*
 * Entity that sets a new password by verification code at version v1; it declares no data field.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 通过验证码设置新密码
 */
public class SetPwd extends OSBaseJsonEntity<SetPwd> {

	// 无返回参数
	protected String getInterfaceName() {
		return "account_setpwd";

	}

	protected String getInterfaceVersion() {
		return "v1";
	}
}
