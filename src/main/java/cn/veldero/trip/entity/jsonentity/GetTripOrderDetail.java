/*
 * Binds interface order_getorderdetail4trippdu, version v2, with an OrderDetail in data;
 * getCacheTime is inherited unchanged.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.OrderDetail;

public class GetTripOrderDetail extends OSBaseJsonEntity<GetTripOrderDetail> {
    public OrderDetail data;

    @Override
    protected String getInterfaceName() {
        return "order_getorderdetail4trippdu";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

}
