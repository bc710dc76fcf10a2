/*
 * Fetches a trip guide in the background. The single param is added to a GetPduTripGuide request,
 * which is sent through a CacheManager with the flag set to true and the request's cache key. The
 * task returns the TripGuideInfo data, which TripApi.getPduTripGuide can read back from the cache.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CacheManager;
import cn.veldero.trip.entity.TripGuideInfo;
import cn.veldero.trip.entity.jsonentity.GetPduTripGuide;

class PduTripGuideTask implements TaskWorker<String,TripGuideInfo> {
    final TripApi api;

    PduTripGuideTask(TripApi _api) {
        api=_api;
    }

    @Override
    public TripGuideInfo work(String... params) throws BaseException {
        GetPduTripGuide getPduTripGuide = new GetPduTripGuide();
        // Only params[0] is read; any extra params are ignored.
        getPduTripGuide.addParam("", params[0]);
        CacheManager<GetPduTripGuide> getPduTripGuideCM = new CacheManager<GetPduTripGuide>(getPduTripGuide);
        getPduTripGuide = getPduTripGuideCM.request(getPduTripGuide.getReqMapParam(), true, getPduTripGuide.getCacheKey());
        return getPduTripGuide.data;
    }
}
