/*
 * Fetches the recommended POIs for one day of a trip in the background. params[0] carries the trip
 * id and params[1] the day order as a decimal string. The task sends a GetPduTripDailyRecommendPoi
 * request through a CacheManager with the flag set to true and returns the page data.
 * TripApi.getDailyRecommendPois reads the same request back from the cache alone.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CacheManager;
import cn.veldero.trip.entity.DailyRecommendPOI;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetPduTripDailyRecommendPoi;

class DailyRecommendPoiTask implements TaskWorker<String,PageData<DailyRecommendPOI>>{
    final TripApi api;

    DailyRecommendPoiTask(TripApi _api){
        api=_api;
    }

    @Override
    public PageData<DailyRecommendPOI> work(String... params) throws BaseException {
        GetPduTripDailyRecommendPoi getPduTripDailyRecommendPoi=new GetPduTripDailyRecommendPoi();
        getPduTripDailyRecommendPoi.addParam("",params[0]);
        getPduTripDailyRecommendPoi.addParam("day_order",params[1]);
        CacheManager<GetPduTripDailyRecommendPoi> cmPduTripDailyRecommend=new CacheManager<GetPduTripDailyRecommendPoi>(getPduTripDailyRecommendPoi);
        // The returned entity replaces the local one, so only the response's data reaches the
        // callback.
        getPduTripDailyRecommendPoi=cmPduTripDailyRecommend.request(getPduTripDailyRecommendPoi.getReqMapParam(),true,getPduTripDailyRecommendPoi.getCacheKey());
        return getPduTripDailyRecommendPoi.data;
    }
}
