/*
 * Fetches the coupons usable for an order in the background: CouponService.getCouponList4Order
 * passes the user, a coupon type, a product type and two price totals to the constructor, and work
 * sends them without a cache key and returns the reply's page data.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.Coupon;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetCouponList4Order;

class GetCouponList4OrderTask implements TaskManager.TaskWorker<Void, PageData<Coupon>>{
	
	final CouponService service ;
	final String userId,userToken;
	/**
	 * Kept as ints and turned into text only in work.
	 */
	final int couponType,pduType,orderTotalPrice, mainPduTotalPrice ;
	
	GetCouponList4OrderTask(CouponService service,String userId,String userToken,int couponType, int pduType,int orderTotalPrice, int mainPduTotalPrice) {
		this.service = service;
		this.userId = userId;
		this.userToken = userToken;
		this.couponType = couponType;
		this.pduType = pduType;
		this.orderTotalPrice = orderTotalPrice;
		this.mainPduTotalPrice = mainPduTotalPrice;
	}

	@Override
	public PageData<Coupon> work(Void... params) throws BaseException {
		GetCouponList4Order getList = new GetCouponList4Order();
		getList.addParam("user_id", userId);
		getList.addParam("user_token", userToken);
		getList.addParam("coupon_type", String.valueOf(couponType));
		getList.addParam("pdu_type", String.valueOf(pduType));
		// String.valueOf gives plain decimal text; an order total of 1500 is sent as "1500", and
		// -5 as "-5".
		getList.addParam("order_total_price", String.valueOf(orderTotalPrice));
		getList.addParam("main_pdu_total_price", String.valueOf(mainPduTotalPrice));
		// false with a null key, the same pair GetSuitedCouponNumTask uses.
		boolean shouldAlertLoading = false;
		DataAccessor<GetCouponList4Order> db = new DataAccessor<GetCouponList4Order>(getList);
		GetCouponList4Order resultModel = db.request(getList.getReqMapParam(), shouldAlertLoading, null);
		return resultModel.data;
	}

}
