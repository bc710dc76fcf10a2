/*
 * Entry point for order operations. Most public methods wrap their arguments in a package-private
 * TaskWorker, passing this instance first, and hand it with a task name and the caller's
 * SimpleTaskCallback to the inherited executeParallel, so their results reach the caller through
 * the callback rather than as return values. getOrders and getOrderHis differ: they build a
 * request the same way but only call loadCache with the request's cache key and return the data
 * directly. Task names do not always match the method name; submitTripPdu, for example, runs under
 * submitOrder4TripPdu.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.DBException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.GetAgcPduItemData;
import cn.veldero.trip.entity.GetAgcPduPriceData;
import cn.veldero.trip.entity.Order;
import cn.veldero.trip.entity.OrderAlipayResult;
import cn.veldero.trip.entity.OrderDetail;
import cn.veldero.trip.entity.SubmitOrder;
import cn.veldero.trip.entity.TripPduInfo4Order;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetOrderHis;
import cn.veldero.trip.entity.jsonentity.GetOrders;

/**
 * 不要在main thread中调用此api
 */
public class OrderApi extends TaskManager {
	
	/**
	 * Reads one page of orders through loadCache rather than load, returning the cached data or
	 * null; getOrderList is the callback-based form that uses a worker.
	 */
	public PageData<Order> getOrders(String userId, String userToken,int pageIndex, int pageSize){
		GetOrders para = new GetOrders();
		para.addParam("user_id", userId);
		para.addParam("user_token", userToken);
		// Page numbers go out as decimal text, so pageIndex 2 becomes "2".
		para.addParam("page_index", String.valueOf(pageIndex));
		para.addParam("page_size", String.valueOf(pageSize));
		DataLoader<GetOrders> content = new DataLoader<GetOrders>(para);
		try {
			GetOrders ret = content.loadCache(para.getCacheKey());
			if(ret!=null)
				return ret.data;
		} catch (DBException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The callback receives GetAgcPduPriceData for one item id.
	 */
	public void getAgcPduPrice(String agcPduItemId,final SimpleTaskCallback<GetAgcPduPriceData> callback){
		executeParallel("getAgcPduPrice", callback, 
			   new AgcPduPriceTask(this,agcPduItemId));
	}
	
	public void getOrderList(String userId, String userToken,int pageIndex, int pageSize,
			final SimpleTaskCallback<PageData<Order>> callback) {
		// Work runs under the name getOrderList in a GetOrdersTask built from the same four values
		// getOrders uses.
		executeParallel("getOrderList", callback,
				new GetOrdersTask(this, userId,
						userToken, pageIndex, pageSize));
	}
	
	public void cancelOrder(String userId, String userToken,
			int orderType, String orderId,final SimpleTaskCallback<Void> callback) {
		// The callback type is Void because CancelOrderTask returns null once the request is
		// loaded without error.
		executeParallel("cancelOrder", callback, new CancelOrderTask(this,userId,userToken,orderType,orderId));
	}
	
	/**
	 * Unlike getTripOrderDetail, this form also sends the order type.
	 */
	public void getCommOrderDetail(String userId, String userToken,
			String orderId,int orderType, final SimpleTaskCallback<OrderDetail> callback) {
		executeParallel("getCommOrderDetail", callback,
				new CommOrderDetailTask(this,userId,userToken,orderId,orderType));
	}
	
	/**
	 * 行程类需用此方法
	 */
	public void getTripOrderDetail(String userId, String userToken,
			String orderId,final SimpleTaskCallback<OrderDetail> callback){
		// Only the user id, token and order id are passed; no order type is sent for trip orders.
		executeParallel("getTripOrderDetail", callback, new TripOrderDetailTask(this, userId, userToken, orderId));
	}
	
	/**
	 * 提交行程订单
	 */
	public void submitTripPdu(String userId, String userToken,String pduId,String startDate,
			String adultNum,String childNum,String roomNum, String insureSelected,String visaSelected,
			String travellerIds,String contacts,String mobilePhone, String email,
			String invoiceNeed,String invoiceTitle,String invoiceAddr,
			String singleRoomFee, String singleRoomNum,
			String balancePay, String couponPay, String bonusIds,String totalNeedPay,
			String schUuid,final SimpleTaskCallback<SubmitOrder> callback){
		// The arguments are reordered into SubmitTripPduTask's constructor order: adultNum,
		// childNum and roomNum come before startDate, and invoiceAddr comes last. Every value is a
		// String, so a swapped position still compiles and sends a value under the wrong key.
		executeParallel("submitOrder4TripPdu", callback, 
			new SubmitTripPduTask(this, userId, userToken, adultNum, childNum, roomNum,
			 startDate, insureSelected,visaSelected,travellerIds, mobilePhone, email,contacts,
			 pduId,schUuid,invoiceNeed,invoiceTitle,
			 singleRoomFee, singleRoomNum,
			 balancePay, couponPay, bonusIds,totalNeedPay,invoiceAddr));
	}
	 
	/**
	 * 提交包车订单
	 */
	public void submitCharterCarPdu(String userId, String userToken,String agcPduId,
			String useDate,String agcPduSelected, String startDate,String endDate,
			String meetPlace, String meetAddress,String meetTime,
			String contacts,String mobilePhone,String email,
			String invoiceNeed,String invoiceTitle,
			String invoiceAddr, String balancePay, String couponPay,
			String bonusIds,String totalNeedPay,
			final SimpleTaskCallback<SubmitOrder> callback){
		// The charter fields are forwarded in the same order this method receives them, so adding
		// or moving a parameter means changing both signatures together, since all are Strings and
		// swaps go unnoticed by the compiler.
		executeParallel("submitOrder4CharterCarPdu", callback, 
			 new SubmitCharterOrderTask(this, userId, userToken, agcPduId, 
			 useDate, agcPduSelected, startDate,endDate,
			 meetPlace, meetAddress, meetTime,contacts,mobilePhone,email,
			 invoiceNeed,invoiceTitle,
			 invoiceAddr,balancePay,couponPay, bonusIds,totalNeedPay));
	}
	
	/**
	 * 提交接送产品订单
	 */
	public void submitPickUpPdu(String userId, String userToken,String agcPduId,
			String useDate,String agcPduSelected, String hotelName,String hotelAddress,
			String pickUpTime, String flightNo,
			String contacts,String mobilePhone,String email,
			String invoiceNeed,String invoiceTitle,
			String invoiceAddr, String balancePay,
			String couponPay, String bonusIds,String totalNeedPay,
			final SimpleTaskCallback<SubmitOrder> callback){
		// The arguments line up one-to-one with SubmitPickUpPduTask's constructor, which maps each
		// to its own request key.
		executeParallel("submitOrder4PickUpPdu", callback, 
			 new SubmitPickUpPduTask(this, userId, userToken, agcPduId, 
			 useDate, agcPduSelected, hotelName,hotelAddress,
			 pickUpTime, flightNo,contacts,mobilePhone,email,
			 invoiceNeed,invoiceTitle,
			 invoiceAddr,balancePay,couponPay, bonusIds,totalNeedPay));
	}
	
	/**
	 * Reads one page of order history from the cache through GetOrderHis; getOrderHisList is its
	 * callback-based form.
	 */
	public PageData<Order> getOrderHis(String userId, String userToken,int pageIndex, int pageSize){
		GetOrderHis para = new GetOrderHis();
		para.addParam("user_id", userId);
		para.addParam("user_token", userToken);
		para.addParam("page_index", String.valueOf(pageIndex));
		para.addParam("page_size", String.valueOf(pageSize));
		DataLoader<GetOrderHis> content = new DataLoader<GetOrderHis>(para);
		try {
			GetOrderHis ret = content.loadCache(para.getCacheKey());
			if(ret!=null)
				return ret.data;
		} catch (DBException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Fetches a single AgcPduItem by id with no user credentials.
	 */
	public void getAgcPduItem(String id, final SimpleTaskCallback<GetAgcPduItemData> callback){
		executeParallel("getAgcPduItem", callback, new AgcPduItemTask(this, id));
	}
	
	public void getOrderHisList(String userId, String userToken,int pageIndex, int pageSize,
			final SimpleTaskCallback<PageData<Order>> callback) {
		// Work runs in a GetOrderHisTask, matching the cache-only getOrderHis in its inputs.
		executeParallel("getOrderHisList", callback,
				new GetOrderHisTask(this, userId,
						userToken, pageIndex, pageSize));
	}
	
	public void orderAlipay(String userId, String userToken,String orderId,
			final SimpleTaskCallback<OrderAlipayResult> callback){
		// The callback receives an OrderAlipayResult for one order id.
		executeParallel("orderAlipay", callback, new OrderAlipayTask(this, userId, userToken, orderId));
	}
	
	/**
	 * 提交独立门票订单
	 */
	public void submitTicketPdu(String userId, String userToken,String pduId,
			String useDate,String pduSelected, String contacts,String mobilePhone,String email,
			String invoiceNeed,String invoiceTitle,
			String invoiceAddr, String balancePay,
			String couponPay, String bonusIds,String totalNeedPay,
			final SimpleTaskCallback<SubmitOrder> callback){
		// Ticket orders use pduId and pduSelected where the charter and pick-up forms use agcPduId
		// and agcPduSelected.
		executeParallel("submitOrder4TicketPdu", callback, 
			 new SubmitTicketPduTask(this, userId, userToken, pduId, 
			 useDate, pduSelected, contacts,mobilePhone,email,
			 invoiceNeed,invoiceTitle,
			 invoiceAddr,balancePay,couponPay, bonusIds,totalNeedPay));
	}
	
	public void getTripPduInfo4Order(String schId,String pduId,String bookDate,
			final SimpleTaskCallback<TripPduInfo4Order> callback){
		// Needs no user id or token; only the sch id, pdu id and book date are passed.
		executeParallel("getTripPduInfo4Order", callback, 
				new TripPduInfo4OrderTask(this,schId,pduId,bookDate));
	}
	
	public void submitEntertainmentPdu(String userId, String userToken,
			String pduId,String useDate,String pduSelected,String contacts,String mobilePhone,
			String email, String invoiceNeed,String invoiceTitle,
			String invoiceAddr, String balancePay,String couponPay, 
			String bonusIds,String totalNeedPay,final SimpleTaskCallback<SubmitOrder> callback){
		// Entertainment, food and activity submissions share the same parameter list and
		// forwarding order, differing only in worker class and task name.
		executeParallel("submitOrder4EntertainmentPdu", callback, 
			   new SubmitEntertainmentPduTask(this, userId, userToken, 
					   pduId, useDate, pduSelected,contacts, mobilePhone, email,
					   invoiceNeed,invoiceTitle,invoiceAddr,balancePay,couponPay,bonusIds,totalNeedPay));
	}
	
	public void submitFoodPdu(String userId, String userToken,
			String pduId,String useDate,String pduSelected,String contacts,String mobilePhone,
			String email, String invoiceNeed,String invoiceTitle,
			String invoiceAddr, String balancePay,String couponPay, 
			String bonusIds,String totalNeedPay,final SimpleTaskCallback<SubmitOrder> callback){
		// Same argument order as submitEntertainmentPdu, run under submitOrder4FoodPdu.
		executeParallel("submitOrder4FoodPdu", callback, 
			   new SubmitFoodPduTask(this, userId, userToken, 
					   pduId, useDate, pduSelected,contacts, mobilePhone, email,
					   invoiceNeed,invoiceTitle,invoiceAddr,balancePay,couponPay,bonusIds,totalNeedPay));
	}
	
	/**
	 * 特色活动订单提交
	 */
	public void submitActPdu(String userId, String userToken,
			String pduId,String useDate,String pduSelected,String contacts,String mobilePhone,
			String email, String invoiceNeed,String invoiceTitle,
			String invoiceAddr, String balancePay,String couponPay, 
			String bonusIds,String totalNeedPay,final SimpleTaskCallback<SubmitOrder> callback){
		// Same argument order as submitFoodPdu, run under submitOrder4ActPdu.
		executeParallel("submitOrder4ActPdu", callback, 
			   new SubmitActPduTask(this, userId, userToken, 
					   pduId, useDate, pduSelected,contacts, mobilePhone, email,
					   invoiceNeed,invoiceTitle,invoiceAddr,balancePay,couponPay,bonusIds,totalNeedPay));
	}
}
