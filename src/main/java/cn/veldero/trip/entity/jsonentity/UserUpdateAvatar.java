/*
 * Avatar update entity at version v1 whose data field is a StringData; both methods override the
 * base without @Override.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.comm.StringData;

/**
 * 修改用户头像
 */
public class UserUpdateAvatar extends OSBaseJsonEntity<UserUpdateAvatar> {

	// 返回头像路径
	public StringData data;

	protected String getInterfaceName() {
		return "user_updateuseravadar";
	}

	protected String getInterfaceVersion() {
		return "v1";
	}
}
