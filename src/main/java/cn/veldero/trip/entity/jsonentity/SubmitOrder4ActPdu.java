/*
 * Activity order submission at version v3 with a SubmitOrder result, like the other SubmitOrder4
 * entities, most of which use v2.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.SubmitOrder;

/**
 * 提交订单 活动
 */
public class SubmitOrder4ActPdu extends OSBaseJsonEntity<SubmitOrder4ActPdu> {

	public SubmitOrder data;

	@Override
	protected String getInterfaceName() {
		return "order_submitorder4activitypdu";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v3";
	}
}
