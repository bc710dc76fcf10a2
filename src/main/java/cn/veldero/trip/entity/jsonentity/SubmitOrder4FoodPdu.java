/*
 * Food order submission at version v2 whose result uses the shared SubmitOrder type for order
 * submissions.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.SubmitOrder;

/**
 * 提交订单 美食
 */
public class SubmitOrder4FoodPdu extends OSBaseJsonEntity<SubmitOrder4FoodPdu> {

	public SubmitOrder data;

	@Override
	protected String getInterfaceName() {
		return "order_submitorder4foodpdu" ;
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
