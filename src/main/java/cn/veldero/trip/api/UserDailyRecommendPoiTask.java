/*
 * Fetches the recommended POIs for one day of a user's own trip in the background. The user trip
 * id and day order arrive as params 0 and 1 and fill a GetUserTripDailyRecommendPOI request. The
 * request goes through a CacheManager with the flag set to true and its cache key, and the page
 * data is returned. TripApi.getUserDailyRecommendPois reads the same request back from the cache
 * alone.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CacheManager;
import cn.veldero.trip.entity.DailyRecommendPOI;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetUserTripDailyRecommendPOI;

class UserDailyRecommendPoiTask implements TaskWorker<String,PageData<DailyRecommendPOI>>{
    final TripApi api;

    UserDailyRecommendPoiTask(TripApi _api){
        api=_api;
    }

    @Override
    public PageData<DailyRecommendPOI> work(String... params) throws BaseException {
        GetUserTripDailyRecommendPOI getUserTripDailyRecommendPOI=new GetUserTripDailyRecommendPOI();
        getUserTripDailyRecommendPOI.addParam("user_trip_id",params[0]);
        // The day order arrives already as a string, because TripApi converts it with
        // String.valueOf.
        getUserTripDailyRecommendPOI.addParam("day_order",params[1]);
        CacheManager<GetUserTripDailyRecommendPOI> cmUserTripDailyRecommendPOI=new CacheManager<GetUserTripDailyRecommendPOI>(getUserTripDailyRecommendPOI);
        getUserTripDailyRecommendPOI=cmUserTripDailyRecommendPOI.request(getUserTripDailyRecommendPOI.getReqMapParam(),true,getUserTripDailyRecommendPOI.getCacheKey());
        return getUserTripDailyRecommendPOI.data;
    }
}
