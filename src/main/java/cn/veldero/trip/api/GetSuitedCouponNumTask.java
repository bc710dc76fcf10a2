/*
 * Fetches a CouponsNum for an order in the background: CouponService.getSuitedCouponNum passes the
 * user's id and token, a product type and two price totals, and work sends them with no cache key
 * and returns the reply's data.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.CouponsNum;
import cn.veldero.trip.entity.jsonentity.GetSuitedCouponNum;

class GetSuitedCouponNumTask implements TaskManager.TaskWorker<Void, CouponsNum>{
	
	final CouponService service;
	/**
	 * All five are already strings, so they go into the request exactly as the caller formatted
	 * them; GetCouponList4OrderTask takes ints and converts them instead.
	 */
	final String userId, userToken, pduType, orderTotalPrice, mainPduTotalPrice;
	
	GetSuitedCouponNumTask(CouponService service, String userId, String userToken, String pduType, String orderTotalPrice, String mainPduTotalPrice) {
		this.service = service;
		this.userId = userId;
		this.userToken = userToken;
		this.pduType = pduType;
		this.orderTotalPrice = orderTotalPrice;
		this.mainPduTotalPrice = mainPduTotalPrice;
	}

	@Override
	public CouponsNum work(Void... params) throws BaseException {
		
		GetSuitedCouponNum getNum = new GetSuitedCouponNum();
		getNum.addParam("user_id", userId);
		getNum.addParam("user_token", userToken);
		getNum.addParam("pdu_type", pduType);
		getNum.addParam("order_total_price", orderTotalPrice);
		getNum.addParam("main_pdu_total_price", mainPduTotalPrice);
		
		boolean shouldAlertLoading = false;
		DataAccessor<GetSuitedCouponNum> db = new DataAccessor<GetSuitedCouponNum>(getNum);
		GetSuitedCouponNum resultModel = db.request(getNum.getReqMapParam(), shouldAlertLoading, null);
		
		return resultModel.data;
	}
}
