/*
 * Holds an order's id, sn, price as a string and status code.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class SubmitOrder extends BaseSerializableEntity{

	public String order_id;
	
	public String sn;
	
	public String price;
	
	public int order_status;
	
}
