/*
 * Background worker behind OrderApi.cancelOrder: it sends the user's id and token, the order type
 * as text and the order id in a CancelOrder request, and has no result value to return.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.jsonentity.CancelOrder;

class CancelOrderTask implements TaskManager.TaskWorker<Void, Void>{
	final OrderApi orderApi;
	final String userId; 
	final String userToken;
	final int orderType;
	final String orderId;
	
	CancelOrderTask(OrderApi orderApi, String userId, String userToken,int orderType, String orderId){
		this.orderApi = orderApi;
		this.userId = userId; 
		this.userToken = userToken;
		this.orderType = orderType;
		this.orderId = orderId;
	}

	@Override
	public Void work(Void... argv) throws BaseException {
		CancelOrder para = new CancelOrder();
		para.addParam("user_id", userId);
		para.addParam("user_token", userToken);
		// orderType goes out as its decimal text, for example 3 becomes "3".
		para.addParam("order_type", String.valueOf(orderType));
		para.addParam("order_id", orderId);
		DataLoader<?> content = new DataLoader<CancelOrder>(para);
		// The loaded response is discarded; the caller learns of success only because no
		// BaseException escapes and work returns null.
		content.load(para.getReqMapParam(),false, null);
		return null;
	}
	
}
