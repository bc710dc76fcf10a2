/*
 * Plain data holder for a schedule entry: product id and name, cover image, flags, tag text, and
 * trip type code, label, summary URL and recommendation text. Unlike Product, trip_type here is an
 * int.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class Schedule extends BaseSerializableEntity{
	public String pdu_id;
	public String pdu_name;
	public String img_cover;
	public int trip_line_only;
	public String feature;
	public String tags_name;
	
	//路书的字段
	public int trip_type;
	public String trip_type_str;
	public String trip_sum_url;
	public String recommend_info;
	
}
