/*
 * Fetches one page of a user's coupons in the background and returns the reply's page data,
 * sending the request with its cache key; CouponService.getCachedCouponList builds the same
 * request with the same four parameters to look that page up.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.Coupon;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetCouponList;

class GetCouponListTask implements TaskManager.TaskWorker<Void, PageData<Coupon>>{

	final CouponService service;
	final String userId, userToken;
	/**
	 * Both are sent as decimal text through String.valueOf.
	 */
	final int pageIndex, pageSize;

	GetCouponListTask(CouponService service, String user_id,String user_token,int page_index,int page_size){
		this.service = service;
		this.userId = user_id;
		this.userToken = user_token;
		this.pageIndex = page_index;
		this.pageSize = page_size;
	}
	
	@Override
	public PageData<Coupon> work(Void... params) throws BaseException {
		GetCouponList getList = new GetCouponList();
		getList.addParam("user_id", userId);
		getList.addParam("user_token", userToken);
		getList.addParam("page_index", String.valueOf(pageIndex));
		getList.addParam("page_size", String.valueOf(pageSize));
		
		// Page 1 gives true, while page 2 or page 0 gives false, so only the first page turns on
		// request's second argument.
		boolean shouldAlertLoading = (pageIndex == 1 ? true : false);
		DataAccessor<GetCouponList> db = new DataAccessor<GetCouponList>(getList);
		GetCouponList resultModel = db.request(getList.getReqMapParam(), shouldAlertLoading, getList.getCacheKey());
		
		return resultModel.data;
	}

}
