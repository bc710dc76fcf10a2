/*
 * Payload-free entity: it only supplies the interface name user_addcommaddress and version v1 to
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 用户添加常用联系地址
 */
public class AddCommAddress extends OSBaseJsonEntity<AddCommAddress> {
    @Override
    protected String getInterfaceName() {
        return "user_addcommaddress";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }
}
