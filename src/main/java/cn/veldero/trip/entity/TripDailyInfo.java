/*
 * Holds one day of a trip: date, day order, city identifiers, a transfer marker, info cards, the
 * day's TripItemInfo entries and one TripReadyCityInfo.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class TripDailyInfo extends BaseSerializableEntity {

	public String date;
	public int day_order;
	public String city;
	public String city_woe_id;
	public String city_id;
	/** 0 代表没有 1城际流程 */
	public String city_transfer;
	
	public List<TripReadyInfo> city_info_list;
	
	public List<TripItemInfo> trip_item_list;
	
	/**
	 * Public and also wrapped by the getter and setter below; both reach this same field.
	 */
	public TripReadyCityInfo tripReadyCityInfo ;

	public TripReadyCityInfo getTripReadyCityInfo() {
		return tripReadyCityInfo;
	}

	public void setTripReadyCityInfo(TripReadyCityInfo tripReadyCityInfo) {
		this.tripReadyCityInfo = tripReadyCityInfo;
	}

	
	
}
