/*
 * Entity for district_districtinformationlistbypagebyid at v2. Its data field is a PageData of
 * TravelInformation items, carrying a totalcount and a list.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.TravelInformation;
import cn.veldero.trip.entity.comm.PageData;

/**
 * 目的地信息列表
 */
public class DistrictInformationListByPageById extends OSBaseJsonEntity<DistrictInformationListByPageById> {
    public PageData<TravelInformation> data;

    @Override
    protected String getInterfaceName() {
        return "district_districtinformationlistbypagebyid";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

    /**
     * Overrides the cache time to 0 for this paged list.
     */
    @Override
    public int getCacheTime() {
        return 0;
    }
}
