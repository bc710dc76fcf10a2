/*
 * Background worker behind OrderApi.orderAlipay: it sends the user's id and token with an order id
 * in an OrderAlipay request, loads it through DataLoader and returns the response's data as an
 * OrderAlipayResult.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.OrderAlipayResult;
import cn.veldero.trip.entity.jsonentity.OrderAlipay;

class OrderAlipayTask implements TaskManager.TaskWorker<Void, OrderAlipayResult>{
	final OrderApi orderApi;
	final String userId; 
	final String userToken;
	final String orderId;
	
	OrderAlipayTask(OrderApi orderApi, String userId, String userToken, String orderId){
		this.orderApi = orderApi;
		this.userId = userId; 
		this.userToken = userToken;
		this.orderId = orderId;
	}

	@Override
	public OrderAlipayResult work(Void... argv) throws BaseException {
		OrderAlipay para = new OrderAlipay();
		para.addParam("user_id", userId);
		para.addParam("user_token", userToken);
		para.addParam("order_id", orderId);
		DataLoader<?> content = new DataLoader<OrderAlipay>(para);
		// The loaded object is cast back to the request class, whose data field holds the result;
		// the cast fails if load returns another type.
		return ((OrderAlipay)
				content.load(para.getReqMapParam(),false,null)).data;
	}

}
