/*
 * Binds interface user_getuserinfo at version v1 with a UserInfo in data and the inherited cache
 * time.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserInfo;

public class GetUserInfo extends OSBaseJsonEntity<GetUserInfo>{

	public UserInfo data;
	
	@Override
	protected String getInterfaceName() {
		return "user_getuserinfo";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v1";
	}

}
