/*
 * Binds the paged coupon list to interface coupon_getmycouponlistbypage, version v2, with one page
 * of Coupon items in data.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.Coupon;
import cn.veldero.trip.entity.comm.PageData;

/**
 * 
 * <p>
 * Description: 我的优惠券列表
 * </p>
 * 
 */
public class GetCouponList extends OSBaseJsonEntity<GetCouponList> {
    public PageData<Coupon> data;

    @Override
    protected String getInterfaceName() {
        return "coupon_getmycouponlistbypage";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

    /**
     * Returns 0 rather than the inherited value, unlike GetContact's 300.
     */
    @Override
    public int getCacheTime() {
        return 0;
    }

}
