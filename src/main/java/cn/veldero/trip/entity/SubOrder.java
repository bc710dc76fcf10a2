/*
 * A titled section of an order with its SubOrderItem rows; OrderDetail lists these in
 * subOrderSections.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class SubOrder extends BaseSerializableEntity{

	public String title;
	public List<SubOrderItem> subOrderItems;
}
