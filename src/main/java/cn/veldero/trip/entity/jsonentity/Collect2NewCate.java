/*
 * Payload-free entity: it only supplies the interface name user_collect2newcate and version v2 to
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 已有收藏添加到新分类
 */
public class Collect2NewCate extends OSBaseJsonEntity<Collect2NewCate> {
    @Override
    protected String getInterfaceName() {
        return "user_collect2newcate";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
