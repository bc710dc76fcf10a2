/*
 * Loads one page of the user's current schedules in the background.
 * TripApi.fetchCurrentSchedulePage passes page index, page size, user id and token as the four
 * string params. The loader copies them into a GetUserScheduleCurrentByPage request, sends it
 * through a CacheManager keyed by the request's cache key, and returns the page data.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CacheManager;
import cn.veldero.trip.entity.UserScheduleInfo;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetUserScheduleCurrentByPage;

class CurrentSchedulePageLoader implements TaskWorker<String,PageData<UserScheduleInfo>>{
    /**
     * Only the value 1 turns the request flag on; any other value, for example 0 or 2, passes
     * false.
     */
    final int cacheFlag;
    final TripApi api;

    CurrentSchedulePageLoader(TripApi _api,int _cacheFlag){
        api=_api;
        cacheFlag=_cacheFlag;
    }

    @Override
    public PageData<UserScheduleInfo> work(String... params) throws BaseException {
        // params[0] and params[1] are already decimal strings, because TripApi converts the ints
        // with String.valueOf before scheduling.
        GetUserScheduleCurrentByPage getUserScheduleCurrentByPage = new GetUserScheduleCurrentByPage();
        getUserScheduleCurrentByPage.addParam("page_index", params[0]);
        getUserScheduleCurrentByPage.addParam("page_size", params[1]);
        getUserScheduleCurrentByPage.addParam("user_id", params[2]);
        getUserScheduleCurrentByPage.addParam("user_token", params[3]);
        CacheManager<GetUserScheduleCurrentByPage> CMUserScheduleCurrentByPage = new CacheManager<GetUserScheduleCurrentByPage>(getUserScheduleCurrentByPage);
        getUserScheduleCurrentByPage = CMUserScheduleCurrentByPage.request(getUserScheduleCurrentByPage.getReqMapParam(), cacheFlag==1, getUserScheduleCurrentByPage.getCacheKey());
        return getUserScheduleCurrentByPage.data;
    }
}
