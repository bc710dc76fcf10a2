/*
 * Binds interface system_getversioninfo, version v1, with a Version in data and a cache time of 0.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.Version;

public class GetVersionInfo extends OSBaseJsonEntity<GetVersionInfo> {
	public Version data;

	/**
	 * The only entity here that overrides debug, returning false.
	 */
	@Override
	protected boolean debug() {
		return false;
	}

	@Override
	protected String getInterfaceName() {
		return "system_getversioninfo";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v1";
	}

	@Override
	public int getCacheTime() {
		return 0;
	}
}
