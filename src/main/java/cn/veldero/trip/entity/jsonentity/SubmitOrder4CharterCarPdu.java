/*
 * Charter-car order submission at version v2 that shares the SubmitOrder result type with the
 * other order submission entities.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.SubmitOrder;

/** 提交订单-包车
 */
public class SubmitOrder4CharterCarPdu extends OSBaseJsonEntity<SubmitOrder4CharterCarPdu> {

	public SubmitOrder data;

	@Override
	protected String getInterfaceName() {
		return "order_submitorder4drivershuttlepdu";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
