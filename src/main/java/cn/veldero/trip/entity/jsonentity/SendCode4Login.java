/*
 * Entity that requests a login verification code at version v2, with no data field, unlike the v1
 * recovery and rebind code requests.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 登录：获取手机验证码
 */
public class SendCode4Login extends OSBaseJsonEntity<SendCode4Login> {

	// 无返回参数
	protected String getInterfaceName() {
		return "account_sendcode4login";
	}

	protected String getInterfaceVersion() {
		return "v2";
	}
}
