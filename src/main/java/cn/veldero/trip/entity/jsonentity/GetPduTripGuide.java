/*
 * Binds interface trip_getpdutripguide, version v2, with a TripGuideInfo in data, a type shared
 * with GetUserTripGuide, and a getCacheTime of 0.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.TripGuideInfo;

public class GetPduTripGuide extends OSBaseJsonEntity<GetPduTripGuide> {
    public TripGuideInfo data;

    @Override
    protected String getInterfaceName() {
        return "trip_getpdutripguide";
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
