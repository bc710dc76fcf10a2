package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class ActivityParam extends BaseSerializableEntity{

	/*
	 * agc_pdu_id : string 产品ID 
	 * lib_unit_id : string 分馆单元ID 
	 * id : string ID 
	 */

	public String agc_pdu_id;
	/**
	 * Keys missing from the response leave these fields null.
	 */
	public String lib_unit_id;
	public String id;
	public String title;
}
