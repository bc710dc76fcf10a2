/*
 * Binds interface district_getdestinationindex at version v3, the only v3 interface among these
 * entities, with its result in a DestinationList.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.DestinationList;

/**
 * 
 * <p>
 * Description:获取目的地首页
 * </p>
 * 
 */
public class GetDestinationIndex extends OSBaseJsonEntity<GetDestinationIndex> {
    public DestinationList data;

    @Override
    protected String getInterfaceName() {
        return "district_getdestinationindex";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v3";
    }

    /**
     * Returns 3600 instead of the inherited value.
     */
    @Override
    public int getCacheTime() {
        return 3600;
    }

}
