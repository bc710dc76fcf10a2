package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.SubmitOrder;
import cn.veldero.trip.entity.jsonentity.SubmitOrder4EntertainmentPdu;

/**
 * Submits an entertainment order: the ticket order's fields, sent to its own interface.
 */
class SubmitEntertainmentPduTask extends SubmitTicketPduTask {

	/**
	 * The constructor's parameter order matches OrderApi.submitEntertainmentPdu, which passes the arguments
	 * straight through.
	 */
	SubmitEntertainmentPduTask(OrderApi api,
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
	 * caching stays off as well.
	 */
	@Override
	public SubmitOrder work(Void... argv) throws BaseException {
		SubmitOrder4EntertainmentPdu para = new SubmitOrder4EntertainmentPdu();
		addParams(para);
		return new DataLoader<SubmitOrder4EntertainmentPdu>(para).load(para.getReqMapParam(), false, null).data;
	}
}
