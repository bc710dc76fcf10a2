/*
 * Counts of cash and discount coupons, with clone giving a shallow copy of both fields.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/*
* 各种优惠券张数
* */
public class CouponsNum extends BaseSerializableEntity implements Cloneable {
    public int cash_coupon_num;// 现金券张数
    public int discount_coupon_num; 	// 优惠券张数

    /**
     * Cloneable is implemented, so Object.clone copies both counts and does not throw.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
