/*
 * Background worker behind OrderApi.getCommOrderDetail: it sends the user's id and token, the
 * order id and the order type in a GetCommOrderDetail request and returns the loaded response's
 * data as OrderDetail.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.OrderDetail;
import cn.veldero.trip.entity.jsonentity.GetCommOrderDetail;

class CommOrderDetailTask implements TaskManager.TaskWorker<String, OrderDetail>{
	final OrderApi orderApi;
	final String userId; 
	final String userToken;
	final String orderId;
	final int orderType;
	
	CommOrderDetailTask(OrderApi orderApi, String userId, String userToken,
			String orderId,int orderType){
		this.orderApi = orderApi;
		this.userId = userId; 
		this.userToken = userToken;
		this.orderId = orderId;
		this.orderType = orderType;
	}
	@Override
	public OrderDetail work(String... argv) throws BaseException {
		GetCommOrderDetail para = new GetCommOrderDetail();
		para.addParam("user_id", userId);
		para.addParam("user_token", userToken);
		para.addParam("order_id", orderId);
		// order_type is what separates this request from the trip detail request, which sends only
		// the user id, token and order id.
		para.addParam("order_type", String.valueOf(orderType));
		DataLoader<?> content = new DataLoader<GetCommOrderDetail>(para);
		return ((GetCommOrderDetail)content.load(para.getReqMapParam(),false, null)).data;
	}

}
