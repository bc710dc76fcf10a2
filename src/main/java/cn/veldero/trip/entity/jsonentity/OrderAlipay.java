/*
 * Alipay order-payment entity: it supplies its interface name and version v2 to the base entity
 * and types the payment result as OrderAlipayResult.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.OrderAlipayResult;

/**
 * 订单-支付宝支付
 */
public class OrderAlipay extends OSBaseJsonEntity<OrderAlipay> {

	public OrderAlipayResult data;

	@Override
	protected String getInterfaceName() {
		return "order_orderalipay";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
