/*
 * Payload-free entity: it only supplies the interface name user_addcommtraveller and version v1 to
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 增加常用旅客信息
 */
public class AddCommTraveller extends OSBaseJsonEntity<AddCommTraveller> {
    @Override
    protected String getInterfaceName() {
        return "user_addcommtraveller";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }


}
