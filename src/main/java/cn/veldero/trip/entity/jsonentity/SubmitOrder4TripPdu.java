/*
 * Trip order submission at version v2 with a SubmitOrder result field, like the other order
 * submission entities.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.SubmitOrder;

/**
 * 提交订单-行程
 */
public class SubmitOrder4TripPdu extends OSBaseJsonEntity<SubmitOrder4TripPdu> {

	public SubmitOrder data;

	@Override
	protected String getInterfaceName() {
		return "order_submitorder4trippdu";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
