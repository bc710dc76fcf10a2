/*
 * Holds a trip guide: order, agc_id, product and user-trip ids, a product type code, current day
 * count, preparation data, the per-day TripDailyInfo list and share info.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class TripGuideInfo extends BaseSerializableEntity{

	
	public String orderId;
	
	public int pdu_type;// 0 路书 1 里程表
	
	public String agc_id;
	
	public String pdu_id;
	
	public String user_trip_id;
	
	public int currentDays;
	
	public UserTripReady tripReady;
	
	public List<TripDailyInfo> tripDailyList;
	
	public TripShareInfoEntity shareInfo;
	
}
