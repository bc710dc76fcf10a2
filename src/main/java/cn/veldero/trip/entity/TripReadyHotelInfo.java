/*
 * Holds a hotel entry with name, score label, day label and id, all strings.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class TripReadyHotelInfo extends  BaseSerializableEntity{
	
	public String hotel_name;
	
	public String score_label;
	
	public String day_label;
	
	public String id;
	
	
}
