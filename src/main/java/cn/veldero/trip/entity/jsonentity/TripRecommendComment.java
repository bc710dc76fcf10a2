/*
 * Entity that submits a trip recommendation at version v1, supplying only its interface name and
 * version to the base.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/** 提交推荐(好评差评)
 */
public class TripRecommendComment extends OSBaseJsonEntity<TripRecommendComment> {

	@Override
	protected String getInterfaceName() {
		return "trip_recommendcomment";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v1";
	}
}
