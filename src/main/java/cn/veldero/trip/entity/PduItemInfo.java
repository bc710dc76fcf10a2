/*
 * Plain data holder for one bought item: name and quantity as strings, how it is obtained, join
 * and leave times and places with coordinates as strings, and the refund rule text.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class PduItemInfo extends  BaseSerializableEntity{

	public String agc_pdu_name;
	public String buy_num;
	
	public String get_way;
	
	public String join_time;
	
	public String leave_time;
	
	public String join_place;
	
	public String leave_place;
	
	public String refund_rule;
	
	public String join_lon;
	
	public String join_lat;
	
	public String leave_lon;
	public String leave_lat;
	
	
}
