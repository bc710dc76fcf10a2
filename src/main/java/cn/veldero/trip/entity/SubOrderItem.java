/*
 * Holds one row of an order section with name, description, price, amount and a display type code.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class SubOrderItem extends BaseSerializableEntity{

	public String orderName;
	/**
	 * Transient, like parentTitle below, so Java serialization writes neither of them.
	 */
	public transient boolean isFirstItem = false;
	public transient String parentTitle = "";
	public String orderDes;
	public String price;
	/** 0表示展现原订单名称 声明是第一个条目Item
	 *  1表示展现日期
	 *  2表示展现<activity,city>名称
	 *  -1表示空条目
	 */
	public int itemType;
	
	public int amount;
}
