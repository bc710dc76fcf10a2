/*
 * Background worker behind OrderApi.getTripOrderDetail: it sends the user's id and token with one
 * order id in a GetTripOrderDetail request and returns the loaded response's data as OrderDetail.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.OrderDetail;
import cn.veldero.trip.entity.jsonentity.GetTripOrderDetail;

class TripOrderDetailTask implements TaskManager.TaskWorker<String, OrderDetail>{
	final OrderApi orderApi;
	final String userId; 
	final String userToken;
	final String orderId;
	
	TripOrderDetailTask(OrderApi orderApi, String userId, String userToken,String orderId){
		this.orderApi = orderApi;
		this.userId = userId; 
		this.userToken = userToken;
		this.orderId = orderId;
	}

	@Override
	public OrderDetail work(String... argv) throws BaseException {
		GetTripOrderDetail para = new GetTripOrderDetail();
		para.addParam("user_id", userId);
		para.addParam("user_token", userToken);
		// No order type is sent, which is what separates this request from the common order detail
		// request.
		para.addParam("order_id", orderId);
		DataLoader<?> content = new DataLoader<GetTripOrderDetail>(para);
		// The cast relies on load returning the GetTripOrderDetail it was built with.
		return ((GetTripOrderDetail)content.load(para.getReqMapParam(),false, null)).data;
	}
	
}
