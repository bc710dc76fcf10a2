/*
 * Payload-free entity that names the user_delcommperson interface at v1. That name differs from
 * this class's own naming.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * <p>
 * 删除常用旅客
 * <p>
 */
public class DelCommTraveller extends OSBaseJsonEntity<DelCommTraveller> {
    @Override
    protected String getInterfaceName() {
        return "user_delcommperson";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }
}
