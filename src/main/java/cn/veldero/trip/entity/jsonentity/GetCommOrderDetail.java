/*
 * Names the order_getorderdetail4commpdu interface at version v2 and holds an OrderDetail value in
 * its data field.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.OrderDetail;

/**
 * 获取通用产品订单详情
 */
public class GetCommOrderDetail extends OSBaseJsonEntity<GetCommOrderDetail> {

    public OrderDetail data;

    @Override
    protected String getInterfaceName() {
        return "order_getorderdetail4commpdu";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
