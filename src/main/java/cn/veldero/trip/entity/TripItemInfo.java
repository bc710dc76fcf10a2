/*
 * Holds one trip item: endpoints and coordinates as strings, type and sub-type codes, text and
 * time fields, a confirm flag, score and comment count as strings, a SiteInfo list and an image
 * count.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class TripItemInfo extends  BaseSerializableEntity{

	public String id;
	public String location_from;
	public String location_to;
	
	/**
	 * One point as latitude and longitude; the from and to pairs below give two separate
	 * endpoints, all kept as strings.
	 */
	public String latitude;
	public String longitude;
	
	public String location_from_lat;
	public String location_from_lon;
	public String location_to_lat;
	public String location_to_lon;
	
	public int type;
	
	public int sub_type;
	
	public String ctype;
	
	public String des;
	
	public String open_time;
	public String label_time;
	public String f1;
	public String f2;
	public String f3;
	
	public int has_confirm;
	
	public String url;
	
	public String recommend_reason;
	
	public String score;
	
	public String name;
	
	public String comment_num;
	
	public String visit_time;
	
	public List<SiteInfo> site_list;
	
	public int imgsNum;
	
}
