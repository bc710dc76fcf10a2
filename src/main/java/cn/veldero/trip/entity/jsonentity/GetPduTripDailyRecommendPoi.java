/*
 * Binds interface trip_getpdutripdailyrecommendpoi, version v2, to a page of DailyRecommendPOI,
 * the type GetUserTripDailyRecommendPOI also uses, and returns a cache time of 0.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.DailyRecommendPOI;
import cn.veldero.trip.entity.comm.PageData;

public class GetPduTripDailyRecommendPoi extends
        OSBaseJsonEntity<GetPduTripDailyRecommendPoi> {
    public PageData<DailyRecommendPOI> data;

    @Override
    protected String getInterfaceName() {
        return "trip_getpdutripdailyrecommendpoi";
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
