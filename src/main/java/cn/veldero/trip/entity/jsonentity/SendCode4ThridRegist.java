/*
 * Entity that requests a verification code for third-party registration at version v1, with no
 * data field to read.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/** 第三方注册：获取手机验证码
 */
public class SendCode4ThridRegist extends OSBaseJsonEntity<SendCode4ThridRegist> {

	protected String getInterfaceName() {
		return "account_sendcode4thirdpartregister";

	}

	protected String getInterfaceVersion() {
		return "v1";
	}
}
