/*
 * Runs the HomeMorePduSearchList search for the keyword supplied at construction, sent as
 * str_param. The request passes false plus the entity's cache key through DalClient. The work
 * method returns the response's data as one SearchInfo and ignores its varargs.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.SearchInfo;
import cn.veldero.trip.entity.jsonentity.HomeMorePduSearchList;

class HomeMorePduSearchTask implements TaskManager.TaskWorker<String,SearchInfo> {

    SearchService service;
    String keyword;

    HomeMorePduSearchTask(SearchService service, String keyword) {
        this.service = service;
        this.keyword = keyword;
    }

    @Override
    public SearchInfo work(String... params) throws BaseException {
        HomeMorePduSearchList homeMorePduSearchList = new HomeMorePduSearchList();
        homeMorePduSearchList.addParam("str_param",keyword);
        DalClient<HomeMorePduSearchList> dal = new DalClient<>(homeMorePduSearchList);
        HomeMorePduSearchList cache = dal.request(homeMorePduSearchList.getReqMapParam(),
                false,homeMorePduSearchList.getCacheKey());
        // Despite the variable name, this is the response returned by request.
        return cache.data;
    }
}
