/*
 * Payload-free entity: it only supplies the interface name user_delcomminvoice and version v1 to
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 用户删除常用发票
 */
public class DelCommInvoice extends OSBaseJsonEntity<DelCommInvoice> {
    @Override
    protected String getInterfaceName() {
        return "user_delcomminvoice";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }
}
