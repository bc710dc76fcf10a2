/*
 * Password-change entity that gives the base entity its interface name and version v1 and declares
 * no data field.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 用户修改密码
 */
public class ModifyPwd extends OSBaseJsonEntity<ModifyPwd> {

	// 无返回参数
	@Override
	protected String getInterfaceName() {
		return "account_resetpwd";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v1";
	}
}
