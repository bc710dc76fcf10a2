/*
 * Names the district_getdistrictagcpdulistbypage interface at v2. Its data field is a PageData of
 * AgcPdu items, giving a totalcount plus the list.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.AgcPdu;
import cn.veldero.trip.entity.comm.PageData;

/**
 * <p>
 * 获取城市推荐产品
 * <p>
 */
public class GetCityAgcPduList extends OSBaseJsonEntity<GetCityAgcPduList> {

    public PageData<AgcPdu> data;

    @Override
    protected String getInterfaceName() {
        return "district_getdistrictagcpdulistbypage";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
