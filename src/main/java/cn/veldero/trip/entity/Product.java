/*
 * Plain data holder for a listed product: id, name, subtitle, feature and tag text, lowest price
 * as a string and price as an int, cover image and agc_img, start month, counters and a trip type
 * code and label.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class Product extends BaseSerializableEntity{

	public String pdu_id;
	public String pdu_name;
	public String subhead;
	public int comment_num;
	public String feature;
	public String tags_name;
	public String lowest_price;
	public String img_cover;
	public String start_month;
	
	public int sell_num;
	public int recommend_num;
	public int trip_line_only;
	
	public String trip_sum_url;
	
	public int price;
	
	public String trip_type;
	
	public String trip_type_str;
	
	public int day_num;
	
	public String agc_img;
	
	public String recommend_info;
	
	
}
