/*
 * Binds interface order_getordershis, version v2, with a page of Order in data; GetOrders shares
 * this type for order_getordersnow.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.Order;
import cn.veldero.trip.entity.comm.PageData;

/**
 * <p>
 * Description:历史订单列表
 * </p>
 * 
 */
public class GetOrderHis extends OSBaseJsonEntity<GetOrderHis> {
    public PageData<Order> data;

    @Override
    protected String getInterfaceName() {
        return "order_getordershis";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

    /**
     * Returns 0 instead of the inherited value.
     */
    @Override
    public int getCacheTime() {
        return 0;
    }
}
