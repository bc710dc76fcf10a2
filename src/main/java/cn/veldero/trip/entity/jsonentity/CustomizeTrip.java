/*
 * Payload-free entity: it only supplies the interface name user_usercustomtriprequest and version
 * v2 to OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * <p>
 * 订制旅行
 * <p>
 */
public class CustomizeTrip extends OSBaseJsonEntity<CustomizeTrip> {
    @Override
    protected String getInterfaceName() {
        return "user_usercustomtriprequest";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
