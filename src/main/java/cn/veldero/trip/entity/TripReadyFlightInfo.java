/*
 * Holds one flight: time label, company, departure and arrival site, time and site code, and
 * class, all as strings.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class TripReadyFlightInfo extends BaseSerializableEntity{

	
	public String time_label;
	
	public String company;
	
	public String setout_site;
	
	public String setout_time;
	
	public String arrive_site;
	
	public String arrive_time;
	
	public String classes;
	
	public String arrive_site_3code;//三字码
	
	public String setout_site_3code;//三字码
	
	
}
