/*
 * Entity that requests a phone verification code for password recovery at version v1; it declares
 * no data field to read.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 找回密码：获取手机验证码
 */
public class SendCode4FindPwd extends OSBaseJsonEntity<SendCode4FindPwd> {

	// 无返回参数
	protected String getInterfaceName() {
		return "account_sendcode4findpwd";
	}

	protected String getInterfaceVersion() {
		return "v1";
	}
}
