/*
 * Entity that requests a registration verification code at version v2; it declares neither a data
 * field nor @Override annotations.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/** 注册：获取手机验证码
 */
public class SendCode4Regist extends OSBaseJsonEntity<SendCode4Regist> {

	protected String getInterfaceName() {
		return "account_sendcode4register";

	}

	protected String getInterfaceVersion() {
		return "v2";
	}
}
