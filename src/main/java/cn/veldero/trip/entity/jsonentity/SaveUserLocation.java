/*
 * Entity that saves the user's coordinates; it supplies only its interface name and version v2 and
 * declares no data field.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 保存用户坐标
 */
public class SaveUserLocation extends OSBaseJsonEntity<SaveUserLocation> {

	@Override
	protected String getInterfaceName() {
		return "system_saveuserlocation";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
