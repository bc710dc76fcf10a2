/*
 * Pickup service order submission at version v2, with its result typed as the shared SubmitOrder.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.SubmitOrder;

/**
 * 提交订单 接送服务
 */
public class SubmitOrder4PickUpPdu extends OSBaseJsonEntity<SubmitOrder4PickUpPdu> {

	public SubmitOrder data;

	@Override
	protected String getInterfaceName() {
		return "order_submitorder4airportshuttlepdu";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
