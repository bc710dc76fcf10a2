/*
 * Binds interface account_getrcuser at version v1, with a UserInfos in data and the inherited
 * cache time.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserInfos;

public class GetRCUserInfo extends OSBaseJsonEntity<GetRCUserInfo>{

	public UserInfos data;
	@Override
	protected String getInterfaceName() {
		return "account_getrcuser";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v1";
	}

}
