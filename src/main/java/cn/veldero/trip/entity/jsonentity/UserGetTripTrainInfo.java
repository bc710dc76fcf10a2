/*
 * Entity that checks a trip for existing train info at version v1, with the answer typed as
 * TrainInfo.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.TrainInfo;

/**
 * 查询行程中的动车信息(是否已有)
 */
public class UserGetTripTrainInfo extends OSBaseJsonEntity<UserGetTripTrainInfo> {

	public TrainInfo data;

	@Override
	protected String getInterfaceName() {
		return "trip_usergettriptraininfo";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v1";
	}
}
