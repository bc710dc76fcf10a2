/*
 * Binds interface coupon_getsuitedcouponnum, version v2, with a CouponsNum in data; getCacheTime
 * is inherited from OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.CouponsNum;

public class GetSuitedCouponNum extends
        OSBaseJsonEntity<GetSuitedCouponNum> {
    public CouponsNum data;

    @Override
    protected String getInterfaceName() {
        return "coupon_getsuitedcouponnum";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

}
