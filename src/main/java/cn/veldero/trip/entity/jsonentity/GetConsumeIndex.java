/*
 * Names the district_getconsumeindex interface at v3, the only v3 here, and holds a ConsumeList
 * value in data.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.ConsumeList;

/**
 * get 消费指数
 */
public class GetConsumeIndex  extends OSBaseJsonEntity<GetConsumeIndex> {

    public ConsumeList data;

    @Override
    protected String getInterfaceName() {
        return "district_getconsumeindex";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v3";
    }

    /**
     * 3600 is the only nonzero cache time that any of these entities override.
     */
    @Override
    public int getCacheTime() {
        return 3600;
    }
}
