/*
 * Runs the HomeMoreAgcPduSearchList search for the keyword given at construction. The keyword is
 * sent as str_param and the varargs are ignored. The request passes false together with the
 * entity's cache key, and the single SearchInfo from the response's data is returned.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.SearchInfo;
import cn.veldero.trip.entity.jsonentity.HomeMoreAgcPduSearchList;

class HomeMoreAgcPduSearchTask implements TaskManager.TaskWorker<String,SearchInfo> {

    SearchService service;
    String keyword;

    HomeMoreAgcPduSearchTask(SearchService service, String keyword) {
        this.service = service;
        this.keyword = keyword;
    }

    @Override
    public SearchInfo work(String... params) throws BaseException {
        HomeMoreAgcPduSearchList homeMoreAgcPduSearchList = new HomeMoreAgcPduSearchList();
        homeMoreAgcPduSearchList.addParam("str_param",keyword);
        DalClient<HomeMoreAgcPduSearchList> dal = new DalClient<>(homeMoreAgcPduSearchList);
        // Unlike the paged tasks, the flag here is always false, whatever the keyword.
        HomeMoreAgcPduSearchList result = dal.request(homeMoreAgcPduSearchList.getReqMapParam(),false,homeMoreAgcPduSearchList.getCacheKey());
        return result.data;
    }
}
