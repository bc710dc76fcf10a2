/*
 * Entity for user_getcommaddress at v1. Its data field is a PageData of Address items with a
 * totalcount and a list.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.Address;
import cn.veldero.trip.entity.comm.PageData;

/**
 * 用户常用联系地址
 */
public class GetCommAddress extends OSBaseJsonEntity<GetCommAddress> {
    public PageData<Address> data;

    @Override
    protected String getInterfaceName() {
        return "user_getcommaddress";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }

    /**
     * Overrides the cache time to 0 for this address list.
     */
    @Override
    public int getCacheTime() {
        return 0;
    }
}
