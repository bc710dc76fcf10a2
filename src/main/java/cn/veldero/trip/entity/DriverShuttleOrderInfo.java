/*
 * Single-item order whose item list holds chartered-car details.
 */
package cn.veldero.trip.entity;

import java.util.List;

public class DriverShuttleOrderInfo extends TripSingleItemOrderInfo {

	public List<DriverShuttlePduItemInfo> pdu_item_list;


}
