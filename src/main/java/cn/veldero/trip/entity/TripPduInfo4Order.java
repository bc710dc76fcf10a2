/*
 * Holds order prices as whole ints for adult, child and single-room fee, plus Visa and Insurance
 * lists.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class TripPduInfo4Order extends BaseSerializableEntity {

	public int price_adult;
	public int price_child;
	
	public int single_room_fee;
	
	public List<Visa> visa_list;
	
	public List<Insurance> insure_list;
	
}
