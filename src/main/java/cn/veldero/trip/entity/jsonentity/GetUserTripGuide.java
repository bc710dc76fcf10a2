/*
 * Binds interface usertripschedule_getusertripguide, version v2, with a TripGuideInfo in data, the
 * type GetPduTripGuide also uses, and a getCacheTime of 0.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.TripGuideInfo;

/**
* @Description:用户周游UserTrip行前说明数据
*
*/
public class GetUserTripGuide extends OSBaseJsonEntity<GetUserTripGuide> {
    public TripGuideInfo data;

    @Override
    protected String getInterfaceName() {
        return "usertripschedule_getusertripguide";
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
