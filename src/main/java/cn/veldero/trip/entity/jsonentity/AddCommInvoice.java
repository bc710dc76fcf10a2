/*
 * Payload-free entity: it only supplies the interface name user_addcomminvoice and version v1 to
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 用户添加常用发票
 */
public class AddCommInvoice extends OSBaseJsonEntity<AddCommInvoice> {
    @Override
    protected String getInterfaceName() {
        return "user_addcomminvoice";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }
}
