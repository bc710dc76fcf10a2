/*
 * Binds interface information_getlibunitinformationlistbypage, version v2, to a page of
 * TravelInformation, the payload type GetDistrictInformationListByPage also uses, and returns a
 * cache time of 0.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.TravelInformation;
import cn.veldero.trip.entity.comm.PageData;

public class GetLibunitInformationListByPage extends
        OSBaseJsonEntity<GetLibunitInformationListByPage> {
    public PageData<TravelInformation> data;

    @Override
    protected String getInterfaceName() {
        return "information_getlibunitinformationlistbypage";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

    @Override
    public int getCacheTime() {
        return 0;
    }

}
