/*
 * Payload-free entity: it only supplies the interface name user_editcommaddress and version v1 to
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 用户编辑常用联系地址
 */
public class EditCommAddress extends OSBaseJsonEntity<EditCommAddress> {
    @Override
    protected String getInterfaceName() {
        return "user_editcommaddress";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }
}
