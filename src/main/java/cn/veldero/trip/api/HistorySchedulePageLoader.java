/*
 * Loads one page of the user's past schedules in the background. Page index, page size, user id
 * and token arrive as params 0 to 3. The loader copies them into a GetUserScheduleHistoryByPage
 * request and sends it through a CacheManager keyed by that request's cache key. It then returns
 * the page data, which TripApi.getHistorySchedulePage can later look up from the cache alone.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CacheManager;
import cn.veldero.trip.entity.UserScheduleInfo;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetUserScheduleHistoryByPage;

class HistorySchedulePageLoader implements TaskWorker<String,PageData<UserScheduleInfo>>{
    /**
     * The request flag is true only when this equals 1; for example 0 or 5 both send false.
     */
    final int cacheFlag;
    final TripApi api;

    HistorySchedulePageLoader(TripApi _api,int cacheFag){
        api=_api;
        cacheFlag=cacheFag;
    }

    @Override
    public PageData<UserScheduleInfo> work(String... params) throws BaseException {
        GetUserScheduleHistoryByPage getUserScheduleHistoryByPage = new GetUserScheduleHistoryByPage();
        getUserScheduleHistoryByPage.addParam("page_index", params[0]);
        getUserScheduleHistoryByPage.addParam("page_size", params[1]);
        getUserScheduleHistoryByPage.addParam("user_id", params[2]);
        getUserScheduleHistoryByPage.addParam("user_token", params[3]);
        CacheManager<GetUserScheduleHistoryByPage> CMUserScheduleCurrentByPage = new CacheManager<GetUserScheduleHistoryByPage>(getUserScheduleHistoryByPage);
        // The result replaces the local request object, and data is returned without a null check,
        // so a response without data yields null.
        getUserScheduleHistoryByPage = CMUserScheduleCurrentByPage.request(getUserScheduleHistoryByPage.getReqMapParam(), cacheFlag == 1, getUserScheduleHistoryByPage.getCacheKey());
        return getUserScheduleHistoryByPage.data;
    }
}
