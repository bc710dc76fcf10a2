/*
 * Binds interface coupon_getcouponlist4order, version v2, with a page of Coupon in data;
 * getCacheTime is not overridden, so the OSBaseJsonEntity value applies.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.Coupon;
import cn.veldero.trip.entity.comm.PageData;

public class GetCouponList4Order extends OSBaseJsonEntity<GetCouponList4Order> {
    public PageData<Coupon> data;

    @Override
    protected String getInterfaceName() {
        return "coupon_getcouponlist4order";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

}
