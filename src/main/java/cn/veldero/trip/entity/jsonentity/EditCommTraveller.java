/*
 * Payload-free entity: it only supplies the interface name user_editcommtraveller and version v1
 * to OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * <p>
 * 编辑常用旅客
 * <p>
 */
public class EditCommTraveller extends OSBaseJsonEntity<EditCommTraveller> {
    @Override
    protected String getInterfaceName() {
        return "user_editcommtraveller";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }
}
