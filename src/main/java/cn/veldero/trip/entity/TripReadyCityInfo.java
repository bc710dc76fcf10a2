/*
 * Holds a city's low and high ints, orig_type and convert_type codes, woe_id, names and sunrise
 * and sunset strings.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class TripReadyCityInfo extends  BaseSerializableEntity{

	
	public int low; 
	
	public int high;
	
	public int orig_type;
	
	public int convert_type;
	
	public String woe_id;
	
	/**
	 *  中文名
	 */
	public String name_ch;
	/**
	 *  英文名
	 */
	public String name_en;
	
	/**
	 * 日出时间
	 */
	public String sunrise;
	
	public String sunset;
	
	
	
	
}
