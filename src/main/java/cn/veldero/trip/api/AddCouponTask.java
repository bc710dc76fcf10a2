/*
 * Redeems a coupon code for a user in the background: CouponService.addCoupon builds this task
 * with the user's id, token and code, and work sends all three as one request.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.jsonentity.AddCoupon;

class AddCouponTask implements TaskManager.TaskWorker<Void,Void>{

	final CouponService service;
	final String userId, userToken;
	final String couponCode;
	
	AddCouponTask(CouponService service, String userId, String userToken, String couponCode) {
		this.service = service;
		this.userId = userId;
		this.userToken = userToken;
		this.couponCode = couponCode;
	}
	
	@Override
	public Void work(Void... params) throws BaseException {
		AddCoupon addCoupon = new AddCoupon();
		addCoupon.addParam("user_id", userId);
		addCoupon.addParam("user_token", userToken);
		addCoupon.addParam("coupon_code", couponCode);
		DataAccessor<AddCoupon> db = new DataAccessor<AddCoupon>(addCoupon);
		// The second argument is false and the third null, so no cache key is given; work returns
		// null and catches nothing, so a BaseException from request reaches whoever calls work.
		AddCoupon resultModel = db.request(addCoupon.getReqMapParam(), false, null);
		
		return null;
	}

}
