/*
 * Payload-free entity: it only supplies the interface name user_collect2cate and version v2 to
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * 已有收藏添加到已有分类
 */
public class Collect2Cate extends OSBaseJsonEntity<Collect2Cate> {
    @Override
    protected String getInterfaceName() {
        return "user_collect2cate";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
