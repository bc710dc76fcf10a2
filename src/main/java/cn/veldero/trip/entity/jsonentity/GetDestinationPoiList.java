/*
 * Binds interface destination_getdestinationpoilist, version v2, holding one page of POI items in
 * data, and returns 0 from getCacheTime rather than the inherited value.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.POI;
import cn.veldero.trip.entity.comm.PageData;

public class GetDestinationPoiList extends OSBaseJsonEntity<GetDestinationPoiList> {
    public PageData<POI> data;

    @Override
    protected String getInterfaceName() {
        return "destination_getdestinationpoilist";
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
