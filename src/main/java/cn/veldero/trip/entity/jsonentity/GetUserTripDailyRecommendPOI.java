/*
 * Binds the in-trip daily recommendation to interface trip_getusertripdailyrecommendpoi, version
 * v2, with a page of DailyRecommendPOI in data, the type GetPduTripDailyRecommendPoi also uses.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.DailyRecommendPOI;
import cn.veldero.trip.entity.comm.PageData;

/**
 * <p>
 * Description:行程内 用户一日推荐
 * </p>

 */
public class GetUserTripDailyRecommendPOI extends
        OSBaseJsonEntity<GetUserTripDailyRecommendPOI> {
    public PageData<DailyRecommendPOI> data;

    @Override
    protected String getInterfaceName() {
        return "trip_getusertripdailyrecommendpoi";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

    /**
     * Returns 0 instead of the inherited value.
     */
    @Override
    public int getCacheTime() {
        return 0;
    }

}
