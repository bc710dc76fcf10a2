/*
 * Payload-free entity that names the coupon_getcouponbycode interface at version v2 for
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 获取优惠券
 */
public class AddCoupon extends OSBaseJsonEntity<AddCoupon> {
    @Override
    protected String getInterfaceName() {
        return "coupon_getcouponbycode";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
