/*
 * Binds interface district_getdistrictinformationlistbypage, version v2, to a page of
 * TravelInformation; GetLibunitInformationListByPage uses the same data type with another
 * interface.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.TravelInformation;
import cn.veldero.trip.entity.comm.PageData;

public class GetDistrictInformationListByPage extends
        OSBaseJsonEntity<GetDistrictInformationListByPage> {
    public PageData<TravelInformation> data;

    @Override
    protected String getInterfaceName() {
        return "district_getdistrictinformationlistbypage";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

    /**
     * Overrides the cache time to 0.
     */
    @Override
    public int getCacheTime() {
        return 0;
    }

}
