/*
 * Runs the HomeMoreDistrictSearchList search. The keyword captured in the constructor is sent as
 * the only parameter, str_param, and the varargs are not read. The request goes through DalClient
 * with a false flag and the entity's cache key, and the response's data, a single SearchInfo, is
 * returned.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.SearchInfo;
import cn.veldero.trip.entity.jsonentity.HomeMoreDistrictSearchList;

class HomeMoreDistrictSearchTask implements TaskManager.TaskWorker<String,SearchInfo> {

    SearchService service;
    String keyword;

    HomeMoreDistrictSearchTask(SearchService service, String keyword) {
        this.service = service;
        this.keyword = keyword;
    }

    @Override
    public SearchInfo work(String... params) throws BaseException {
        HomeMoreDistrictSearchList homeMoreDistrictSearchList = new HomeMoreDistrictSearchList();
        homeMoreDistrictSearchList.addParam("str_param",keyword);
        DalClient<HomeMoreDistrictSearchList> dal = new DalClient<>(homeMoreDistrictSearchList);
        HomeMoreDistrictSearchList result = dal.request(homeMoreDistrictSearchList.getReqMapParam(),false,homeMoreDistrictSearchList.getCacheKey());
        return result.data;
    }
}
