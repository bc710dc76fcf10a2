/*
 * Entity that requests the SMS code for rebinding a phone at version v1; it declares no data
 * field.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 获取换绑手机短信验证码
 */
public class SendCode4Rebind extends OSBaseJsonEntity<SendCode4Rebind> {

	// 无返回参数
	protected String getInterfaceName() {
		return "account_sendcode4rebindphone";
	}

	protected String getInterfaceVersion() {
		return "v1";
	}
}
