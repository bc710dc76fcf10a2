/*
 * Entity that shares a schedule at version v2; it names only its interface and version and has no
 * data field.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 分享日程信息
 */
public class UserShareTrip extends OSBaseJsonEntity<UserShareTrip> {

	/**
	 * 分享日程信息
	 */
	@Override
	protected String getInterfaceName() {
		return "usertripschedule_usersharetrip";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
