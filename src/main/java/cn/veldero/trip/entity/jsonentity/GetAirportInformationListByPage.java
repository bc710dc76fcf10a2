/*
 * Entity for information_getairportinformationlistbypage at v2. Its data field is a PageData of
 * TravelInformation items, the same type the district information list uses.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.TravelInformation;
import cn.veldero.trip.entity.comm.PageData;

/**
 * <p>
 * 机场资讯信息列表
 * <p>
 */
public class GetAirportInformationListByPage extends OSBaseJsonEntity<GetAirportInformationListByPage> {

    public PageData<TravelInformation> data;

    @Override
    protected String getInterfaceName() {
        return "information_getairportinformationlistbypage";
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
