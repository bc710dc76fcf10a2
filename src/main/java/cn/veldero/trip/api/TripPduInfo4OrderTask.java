/*
 * Background worker behind OrderApi.getTripPduInfo4Order: it sends a sch id, pdu id and book date
 * in a GetTripPduInfo4Order request and returns the loaded response's data as TripPduInfo4Order.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.TripPduInfo4Order;
import cn.veldero.trip.entity.jsonentity.GetTripPduInfo4Order;

class TripPduInfo4OrderTask implements TaskManager.TaskWorker<Void, TripPduInfo4Order>{
	final OrderApi orderApi;
	final String schId; 
	final String pduId;
	final String bookDate;
	
	/**
	 * No user id or token is taken, so this request carries only product and date values.
	 */
	TripPduInfo4OrderTask(OrderApi orderApi, String schId, String pduId,String bookDate){
		this.orderApi = orderApi;
		this.schId = schId; 
		this.pduId = pduId;
		this.bookDate = bookDate;
	}

	@Override
	public TripPduInfo4Order work(Void... argv) throws BaseException {
		GetTripPduInfo4Order para = new GetTripPduInfo4Order();
		para.addParam("sch_id", schId);
		para.addParam("pdu_id", pduId);
		// bookDate is sent as the caller's string with no date parsing or format check.
		para.addParam("book_date", bookDate);
		DataLoader<?> content = new DataLoader<GetTripPduInfo4Order>(para);
		// The loaded object is cast back to the request class to reach its data field.
		return ((GetTripPduInfo4Order)
				content.load(para.getReqMapParam(),false,null)).data;
	}
}
