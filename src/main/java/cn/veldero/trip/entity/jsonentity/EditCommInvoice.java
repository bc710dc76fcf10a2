/*
 * Payload-free entity: it only supplies the interface name user_editcomminvoice and version v1 to
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 用户编辑常用发票
 */
public class EditCommInvoice extends OSBaseJsonEntity<EditCommInvoice> {
    @Override
    protected String getInterfaceName() {
        return "user_editcomminvoice";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }
}
