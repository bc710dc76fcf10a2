/*
 * Payload-free entity: it only supplies the interface name user_delcommaddress and version v1 to
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 用户删除常用联系地址
 */
public class DelCommAddress extends OSBaseJsonEntity<DelCommAddress> {
    @Override
    protected String getInterfaceName() {
        return "user_delcommaddress";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }
}
