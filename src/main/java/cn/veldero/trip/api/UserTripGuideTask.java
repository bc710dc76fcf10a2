/*
 * Fetches a user's trip guide in the background. User id, token and template id arrive as params 0
 * to 2 and fill a GetUserTripGuide request. The request is sent through a CacheManager with the
 * flag set to true, and its TripGuideInfo data is returned. TripApi.getUserTripGuide reads the
 * same request back from the cache.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CacheManager;
import cn.veldero.trip.entity.TripGuideInfo;
import cn.veldero.trip.entity.jsonentity.GetUserTripGuide;

class UserTripGuideTask implements TaskWorker<String,TripGuideInfo> {
    final TripApi api;

    UserTripGuideTask(TripApi _api) {
        api=_api;
    }

    @Override
    public TripGuideInfo work(String... params) throws BaseException{
        GetUserTripGuide getUserTripGuide=new GetUserTripGuide();
        getUserTripGuide.addParam("user_id",params[0]);
        getUserTripGuide.addParam("user_token",params[1]);
        getUserTripGuide.addParam("",params[2]);
        CacheManager<GetUserTripGuide> getUserTripGuideCM=new CacheManager<GetUserTripGuide>(getUserTripGuide);
        getUserTripGuide=getUserTripGuideCM.request(getUserTripGuide.getReqMapParam(),true,getUserTripGuide.getCacheKey());
        return getUserTripGuide.data;
    }
}
