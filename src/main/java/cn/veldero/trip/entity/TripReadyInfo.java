/*
 * Holds an info card with head, description, tags, cover image, URL and style type;
 * TravelInformation has these plus label and url_from.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class TripReadyInfo extends  BaseSerializableEntity{
	
	public String head;
	public String descr;
	public String tags;
	public String img_cover;
	
	public String url;
	
	public int style_type;//0大图 ，1 小图
	
}
