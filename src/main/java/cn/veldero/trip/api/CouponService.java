/*
 * Entry point for coupon calls: each void method packs its arguments into a task and hands it,
 * with the caller's callback, to the inherited executeParallel under a name. getCachedCouponList
 * instead runs on the calling thread and reads a stored page directly.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.DBException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.Coupon;
import cn.veldero.trip.entity.CouponsNum;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetCouponList;

public class CouponService extends TaskManager{
	
	/**
	 * Builds a GetCouponList with the same four parameters GetCouponListTask sends and calls
	 * loadCache with its cache key; returns null when nothing is stored, and also when loadCache
	 * throws DBException, whose stack trace is printed.
	 */
	public PageData<Coupon> getCachedCouponList(final String user_id,final String user_token,final int page_index,final int page_size,final int type) {
		GetCouponList getList = new GetCouponList();
		getList.addParam("user_id", user_id);
		getList.addParam("user_token", user_token);
		getList.addParam("page_index", String.valueOf(page_index));
		getList.addParam("page_size", String.valueOf(page_size));

		DataAccessor<GetCouponList> db = new DataAccessor<GetCouponList>(getList);
		GetCouponList cachedList = null;
		try {
			cachedList = db.loadCache(getList.getCacheKey());
		} catch (DBException e) {
			e.printStackTrace();
		}
		if(cachedList != null) {
			return cachedList.data;
		} else {
			return null;
		}
	}
	
	 public void getCouponList4Order(final String user_id,final String user_token,final int coupon_type,final int pdu_type,final int order_total_price, final int main_pdu_total_price,final SimpleTaskCallback<PageData<Coupon>> callback) {
	        // The four ints go into the task's constructor rather than after it in
	        // executeParallel, so the task needs nothing from its params.
	        GetCouponList4OrderTask task = new GetCouponList4OrderTask(this,user_id,user_token,coupon_type,pdu_type,order_total_price,main_pdu_total_price);
	        executeParallel("getCouponList4Order", callback, task);
	    }
	 
	public void getCouponList(final String user_id,final String user_token,final int page_index,final int page_size,final int type, final SimpleTaskCallback<PageData<Coupon>> callback) {
		GetCouponListTask task = new GetCouponListTask(this, user_id, user_token, page_index, page_size);
		executeParallel("getCouponList", callback, task);
	}
	
	public void addCoupon(final String userId, final String userToken, final String couponCode, final SimpleTaskCallback<Void> callback) {
		AddCouponTask addCoupon = new AddCouponTask(this, userId, userToken, couponCode);
		executeParallel("addCoupon", callback, addCoupon);
	}
	
	/**
	 * The prices here are strings and reach the request unchanged, unlike getCouponList4Order,
	 * whose int prices the task converts with String.valueOf.
	 */
	public void getSuitedCouponNum(final String userId, final String userToken, final String pduType, final String orderTotalPrice, final String mainPduTotalPrice, final SimpleTaskCallback<CouponsNum> callback) {
		GetSuitedCouponNumTask getnum = new GetSuitedCouponNumTask(this, userId, userToken, pduType, orderTotalPrice, mainPduTotalPrice);
		executeParallel("getSuitedCouponNum", callback, getnum);
	}
}
