/*
 * Single-item order whose item list holds airport-shuttle details.
 */
package cn.veldero.trip.entity;

import java.util.List;

public class AirportShuttleOrderInfo extends TripSingleItemOrderInfo {
    public List<AirportShuttlePduItemInfo> pdu_item_list;
}
