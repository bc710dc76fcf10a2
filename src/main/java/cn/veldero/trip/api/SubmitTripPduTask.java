/*
 * Background worker that submits a trip order. The constructor takes twenty-one string values plus
 * the owning OrderApi, in an order that differs from OrderApi.submitTripPdu's own parameters, and
 * work adds each one under its snake_case key to a SubmitOrder4TripPdu request. The request is
 * loaded through DataLoader and its data field is returned as a SubmitOrder; no value is checked
 * or converted on the way.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.SubmitOrder;
import cn.veldero.trip.entity.jsonentity.SubmitOrder4TripPdu;

class SubmitTripPduTask implements TaskManager.TaskWorker<Void, SubmitOrder> {
	final OrderApi orderApi;
	final String userId; 
	final String userToken;
	final String adultNum; 
	final String childNum; 
	final String roomNum; 
	final String startDate; 
	final String insureSelected;
	final String visaSelected; 
	final String travellerIds;
	final String mobilePhone;
	final String email; 
	final String contacts; 
	final String pduId; 
	final String schUuid; 
	final String invoiceNeed; 
	final String invoiceTitle; 
	final String singleRoomFee; 
	final String singleRoomNum; 
	final String balancePay;
	final String couponPay;
	final String bonusIds;
	final String totalNeedPay;
	/**
	 * Last constructor parameter here, although OrderApi.submitTripPdu receives it right after
	 * invoiceTitle.
	 */
	final String invoiceAddr;
	/**
	 * The order runs adultNum, childNum, roomNum, startDate, then the selections, contacts, pduId
	 * and schUuid, invoice and single-room values, payments and finally invoiceAddr;
	 * OrderApi.submitTripPdu reorders its arguments to match, and because all are Strings a
	 * mismatch would compile and send values under the wrong keys.
	 */
	SubmitTripPduTask(OrderApi api, String userId, String userToken,String adultNum,String childNum,String roomNum,
			String startDate,String insureSelected, String visaSelected, String travellerIds,
			String mobilePhone, String email,String contacts,String pduId, 
			String schUuid,String invoiceNeed,String invoiceTitle,
			String singleRoomFee, String singleRoomNum,String balancePay,String couponPay,
			String bonusIds,String totalNeedPay,String invoiceAddr){
		this.orderApi = api;
		this.userId = userId; 
		this.userToken = userToken;
		this.adultNum = adultNum; 
		this.childNum = childNum; 
		this.roomNum = roomNum; 
		this.startDate = startDate;
		this.insureSelected = insureSelected;
		this.visaSelected = visaSelected; 
		this.travellerIds = travellerIds;
		this.mobilePhone = mobilePhone;
		this.email = email; 
		this.contacts = contacts;
		this.pduId=pduId;
		this.schUuid=schUuid; 
		this.invoiceNeed=invoiceNeed; 
		this.invoiceTitle=invoiceTitle; 
		this.singleRoomFee=singleRoomFee; 
		this.singleRoomNum=singleRoomNum;
		this.balancePay=balancePay;
		this.couponPay=couponPay;
		this.bonusIds=bonusIds;
		this.totalNeedPay=totalNeedPay;
		this.invoiceAddr=invoiceAddr;
	}
	@Override
	public SubmitOrder work(Void... argv) throws BaseException {
		SubmitOrder4TripPdu para = new SubmitOrder4TripPdu();
		para.addParam("user_id", userId);
		para.addParam("user_token", userToken);
		// Traveller counts stay strings, so "2" adults and "1" child are forwarded exactly as
		// given.
		para.addParam("adult_num", adultNum);
		para.addParam("child_num", childNum);
		para.addParam("room_num", roomNum);
		para.addParam("start_date", startDate);
		para.addParam("insure_selected", insureSelected);
		para.addParam("visa_selected", visaSelected);
		// travellerIds goes out as one string under traveller_ids.
		para.addParam("traveller_ids", travellerIds);
		para.addParam("mobile_phone", mobilePhone);
		para.addParam("email", email);
		para.addParam("contacts", contacts);
		para.addParam("pdu_id", pduId);
		// sch_uuid comes from the schUuid argument, which OrderApi.submitTripPdu receives last and
		// passes after pduId.
		para.addParam("sch_uuid", schUuid);
		para.addParam("invoice_need", invoiceNeed);
		para.addParam("invoice_title", invoiceTitle);
		// The single-room fee and count are sent as separate strings with no multiplication here.
		para.addParam("single_room_fee", singleRoomFee);
		para.addParam("single_room_num", singleRoomNum);
		// Payment values are sent as the caller's strings; whether balance and coupon amounts
		// agree with total_need_pay is left to the caller.
		para.addParam("balance_pay", balancePay);
		para.addParam("coupon_pay", couponPay);
		para.addParam("bonus_ids", bonusIds);
		para.addParam("total_need_pay", totalNeedPay);
		para.addParam("invoice_addr", invoiceAddr);
		DataLoader<?> content = new DataLoader<SubmitOrder4TripPdu>(para);
		// The loaded object is cast back to the request class, whose data field holds the
		// SubmitOrder passed to the callback.
		return ((SubmitOrder4TripPdu)
				 content.load(para.getReqMapParam(),false,null)).data;
	}
}
