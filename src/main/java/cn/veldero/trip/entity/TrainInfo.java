/*
 * Plain data holder for a train leg: numeric id, reference time, from and to city and country,
 * class and description.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class TrainInfo extends BaseSerializableEntity{

	public int id;
	public String ref_time;
	
	public String from_city;
	public String to_city;
	public String from_country;
	public String to_country;
	
	public String classes;
	public String des;
	
}
