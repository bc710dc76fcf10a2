/*
 * Payload-free entity that names the user_deletecollect interface at version v2 for
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 删除用户收藏
 */
public class DelCollect extends OSBaseJsonEntity<DelCollect> {
    @Override
    protected String getInterfaceName() {
        return "user_deletecollect";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
