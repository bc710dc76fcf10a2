/*
 * Response holding a product's sub-items, each one an AgcPduItem.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class GetAgcPduItemData extends BaseSerializableEntity {

	public List<AgcPduItem> item_list; //	List<PDU_ITEM:object>	Y	产品子项列表
	
}
