/*
 * Entity for user_getcommtraveller at v1. Its data field is a PageData of Traveller items with a
 * totalcount and a list.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.Traveller;
import cn.veldero.trip.entity.comm.PageData;

/**
 * <p>
 * 获取常用旅客列表
 * <p>
 */
public class GetCommTraveller extends OSBaseJsonEntity<GetCommTraveller> {
    public PageData<Traveller> data;

    @Override
    protected String getInterfaceName() {
        return "user_getcommtraveller";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }

    /**
     * Overrides the cache time to 0, as the address and invoice list entities also do.
     */
    @Override
    public int getCacheTime() {
        return 0;
    }
}
