/*
 * Binds interface order_getordersnow, version v2, with a page of Order in data, the same type
 * GetOrderHis uses for order_getordershis.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.Order;
import cn.veldero.trip.entity.comm.PageData;

/**
 * 
 * <p>
 * Description:当前订单列表
 * </p>
 * 
 */
public class GetOrders extends OSBaseJsonEntity<GetOrders> {
    public PageData<Order> data;

    @Override
    protected String getInterfaceName() {
        return "order_getordersnow";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

    /**
     * Returns 0 rather than inheriting the base value.
     */
    @Override
    public int getCacheTime() {
        return 0;
    }
}
