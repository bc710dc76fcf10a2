package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.SubmitOrder;
import cn.veldero.trip.entity.jsonentity.SubmitOrder4ActPdu;

/**
 * Submits an activity order: the ticket order's fields, sent to its own interface.
 */
class SubmitActPduTask extends SubmitTicketPduTask {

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
		// Nothing is kept here. SubmitTicketPduTask holds every field.
		super(api, userId, userToken, agcPduId, useDate, agcPduSelected, contacts, mobilePhone, email,
				invoiceNeed, invoiceTitle, invoiceAddr, balancePay, couponPay, bonusIds, totalNeedPay);
	}

	/**
	 * Only the request entity differs from the ticket submit. addParams fills the same fields, and
	 * caching stays off.
	 */
	@Override
	public SubmitOrder work(Void... argv) throws BaseException {
		SubmitOrder4ActPdu para = new SubmitOrder4ActPdu();
		addParams(para);
		return new DataLoader<SubmitOrder4ActPdu>(para).load(para.getReqMapParam(), false, null).data;
	}
}
