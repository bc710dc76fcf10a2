/*
 * Fetches the user's schedule items for one date in the background. User id, token and date arrive
 * as params 0 to 2 and fill a GetUserAgcPduByDate request. The request is sent through a
 * CacheManager with the flag set to true. Only the list inside the response's data is returned,
 * unlike TripApi.getUserAgcPduByDate, which reads the whole object from the cache.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CacheManager;
import cn.veldero.trip.entity.UserScheduleInfo;
import cn.veldero.trip.entity.jsonentity.GetUserAgcPduByDate;

import java.util.List;

class UserAgcPduListTask implements TaskWorker<String,List<UserScheduleInfo>>{
    final TripApi api;

    UserAgcPduListTask(TripApi _api){
        api=_api;
    }

    @Override
    public List<UserScheduleInfo> work(String... params) throws BaseException {
        GetUserAgcPduByDate getUserAgcPduByDate=new GetUserAgcPduByDate();
        getUserAgcPduByDate.addParam("user_id",params[0]);
        getUserAgcPduByDate.addParam("user_token",params[1]);
        getUserAgcPduByDate.addParam("date",params[2]);
        CacheManager<GetUserAgcPduByDate> getUserAgcPduByDateCM=new CacheManager<GetUserAgcPduByDate>(getUserAgcPduByDate);
        getUserAgcPduByDate=getUserAgcPduByDateCM.request(getUserAgcPduByDate.getReqMapParam(),true,getUserAgcPduByDate.getCacheKey());
        // Dereferences data directly, so data must be non-null; if it is null this line throws
        // NullPointerException.
        return getUserAgcPduByDate.data.list;
    }
}
