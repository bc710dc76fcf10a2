/*
 * Wraps one list of AgcPduItem entries, the element type of OrderDetail.subDetailItems.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class TicketPduInfo4Order extends BaseSerializableEntity{

	public List<AgcPduItem> item_list;
	
}
