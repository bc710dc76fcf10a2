/*
 * Payload-free entity that names the trip_buildtripfile interface at version v2 for
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 生成行程文件
 */
public class BuildTripFile extends OSBaseJsonEntity<BuildTripFile> {
    @Override
    protected String getInterfaceName() {
        return "trip_buildtripfile";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
