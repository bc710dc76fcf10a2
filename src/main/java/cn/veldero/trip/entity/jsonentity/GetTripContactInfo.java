/*
 * Binds interface trip_gettripcontactinfo, version v2, with a TripContactInfo in data, and
 * overrides getCacheTime to return 0 rather than the inherited value.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.TripContactInfo;

/**
* @Description:获取行程联系人、通讯
*
*/
public class GetTripContactInfo extends
        OSBaseJsonEntity<GetTripContactInfo> {
    public TripContactInfo data;

    @Override
    protected String getInterfaceName() {
        return "trip_gettripcontactinfo";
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
