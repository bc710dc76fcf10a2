/*
 * Payload-free entity: it only supplies the interface name user_addcollectcate and version v1 to
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 添加用户收藏分类
 */
public class AddCollectCate extends OSBaseJsonEntity<AddCollectCate> {
    @Override
    protected String getInterfaceName() {
        return "user_addcollectcate";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }
}
