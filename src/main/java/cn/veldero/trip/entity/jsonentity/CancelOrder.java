/*
 * Payload-free entity: it only supplies the interface name order_cancelorder and version v2 to
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * <p>
 * 取消订单
 * <p>
 */
public class CancelOrder extends OSBaseJsonEntity<CancelOrder> {
    @Override
    protected String getInterfaceName() {
        return "order_cancelorder";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
