package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.SubmitOrder;
import cn.veldero.trip.entity.jsonentity.SubmitOrder4ActPdu;

/**
 * Submits an activity order. All fields are strings and are passed through unchanged.
 */
class SubmitActPduTask implements TaskManager.TaskWorker<Void, SubmitOrder>{
	final OrderApi orderApi;
	final String userId; 
	final String userToken;
	final String agcPduId; 
	final String useDate; 
	final String agcPduSelected; 
	final String contacts; 
	final String mobilePhone; 
	final String email;
	final String invoiceNeed;
	final String invoiceTitle; 
	final String invoiceAddr; 
	final String balancePay; 
	final String couponPay; 
	final String bonusIds; 
	final String totalNeedPay; 
	
	/**
	 * The constructor's parameter order matches OrderApi.submitActPdu, which passes the arguments
	 * straight through.
	 */
	SubmitActPduTask(OrderApi api, 
			String userId,String userToken,String agcPduId, String useDate, String agcPduSelected, 
			 String contacts,String mobilePhone,String email,
			 String invoiceNeed,String invoiceTitle,
			 String invoiceAddr,String balancePay,String couponPay,
			 String bonusIds,String totalNeedPay){
		this.orderApi=api;
		this.userId = userId;
		this.userToken =userToken;
		this.agcPduId=agcPduId; 
		this.useDate=useDate; 
		this.agcPduSelected=agcPduSelected;
		this.contacts=contacts;
		this.mobilePhone=mobilePhone; 
		this.email=email;
		this.invoiceNeed=invoiceNeed;
		this.invoiceTitle=invoiceTitle;
		this.invoiceAddr=invoiceAddr;
		this.balancePay=balancePay;
		this.couponPay=couponPay;
		this.bonusIds=bonusIds;
		this.totalNeedPay=totalNeedPay;
	}
	
	
	@Override
	public SubmitOrder work(Void... argv) throws BaseException {
		SubmitOrder4ActPdu para = new SubmitOrder4ActPdu();
		para.addParam("user_id", userId);
		para.addParam("user_token", userToken);
		para.addParam("agc_pdu_id", agcPduId);
		para.addParam("use_date", useDate);
		para.addParam("agc_pdu_selected", agcPduSelected);
		para.addParam("contacts", contacts);
		para.addParam("mobile_phone", mobilePhone);
		para.addParam("email", email);
		para.addParam("invoice_need", invoiceNeed);
		para.addParam("invoice_title", invoiceTitle);
		para.addParam("invoice_addr", invoiceAddr);
		para.addParam("balance_pay", balancePay);
		para.addParam("coupon_pay", couponPay);
		para.addParam("bonus_ids", bonusIds);
		para.addParam("total_need_pay", totalNeedPay);
		
		DataLoader<?> content = new DataLoader<SubmitOrder4ActPdu>(para);
		// The order is submitted with caching off, and only the data field of the reply is
		// returned.
		return ((SubmitOrder4ActPdu)
				 content.load(para.getReqMapParam(),false,null)).data;
	}
	
}
