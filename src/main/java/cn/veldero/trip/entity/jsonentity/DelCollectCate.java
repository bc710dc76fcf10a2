/*
 * Payload-free entity: it only supplies the interface name user_deletecollectcate and version v2
 * to OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * <p>
 * 删除用户收藏分类
 * <p>
 */
public class DelCollectCate extends OSBaseJsonEntity<DelCollectCate> {
    @Override
    protected String getInterfaceName() {
        return "user_deletecollectcate";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
