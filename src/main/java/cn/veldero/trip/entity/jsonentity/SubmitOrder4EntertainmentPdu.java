/*
 * Entertainment order submission that names its interface at version v2 and returns its order
 * result as SubmitOrder.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.SubmitOrder;

/**
 * 提交订单 玩乐
 */
public class SubmitOrder4EntertainmentPdu extends OSBaseJsonEntity<SubmitOrder4EntertainmentPdu> {

	public SubmitOrder data;

	@Override
	protected String getInterfaceName() {
		return "order_submitorder4entertainmentpdu";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
