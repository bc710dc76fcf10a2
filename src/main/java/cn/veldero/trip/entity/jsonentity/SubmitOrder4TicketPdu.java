/*
 * Ticket order submission at version v3, the same version as the activity variant, with a
 * SubmitOrder result field.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.SubmitOrder;

/** 提交订单 门票
 */
public class SubmitOrder4TicketPdu extends OSBaseJsonEntity<SubmitOrder4TicketPdu> {

	public SubmitOrder data;

	@Override
	protected String getInterfaceName() {
		return "order_submitorder4scenicticketpdu";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v3";
	}
}
