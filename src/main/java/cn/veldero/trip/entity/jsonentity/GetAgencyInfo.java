/*
 * Names the agency_getagencyinfo interface at v1 and holds an AgencyInfo value in data.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.AgencyInfo;

/**
 * 获取客服信息
 */
public class GetAgencyInfo extends OSBaseJsonEntity<GetAgencyInfo> {

    public AgencyInfo data;

    @Override
    protected String getInterfaceName() {
        return "agency_getagencyinfo";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }

    /**
     * Overrides the cache time to 0 for this interface.
     */
    @Override
    public int getCacheTime() {
        return 0;
    }
}
