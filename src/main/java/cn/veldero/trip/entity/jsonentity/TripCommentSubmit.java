/*
 * Entity that submits a comment under a trip at version v1; it declares no data field.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/** 行程下的点评 提交点评
 */
public class TripCommentSubmit extends OSBaseJsonEntity<TripCommentSubmit> {

	@Override
	protected String getInterfaceName() {
		return "trip_commentsubmit";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v1";
	}
}
