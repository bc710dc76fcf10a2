/*
 * Adds a list of PduItemInfo entries to the fields inherited from TripSingleItemOrderInfo.
 */
package cn.veldero.trip.entity;

import java.util.List;

public class TicketActOrderInfo extends TripSingleItemOrderInfo{

	
	public List<PduItemInfo> pdu_item_list;
	
	
}
