/*
 * Entity for user_getusercollectsbytags at v2. Its data field is a PageData of UserCollect items,
 * and it overrides both the cache time and debug().
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserCollect;
import cn.veldero.trip.entity.comm.PageData;

/**
 * <p>
 * 通过标签获取用户收藏列表
 * <p>
 */
public class GetCollectsByTag extends OSBaseJsonEntity<GetCollectsByTag> {
    @Override
    protected String getInterfaceName() {
        return "user_getusercollectsbytags";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

    @Override
    public int getCacheTime() {
        return 0;
    }

    /**
     * Among these entities, this is the only class that overrides debug(), and it returns false.
     */
    @Override
    protected boolean debug() {
        return false;
    }

    public PageData<UserCollect> data;
}
