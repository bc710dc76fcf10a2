/*
 * Runs the home search for a keyword and returns a list of SearchInfo. The keyword from the
 * constructor is the only parameter, str_param. The request passes false and the entity's cache
 * key, and the list nested inside the response's data is returned.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.SearchInfo;
import cn.veldero.trip.entity.jsonentity.HomeSearchInfo;

import java.util.List;

class HomeSearchInfoTask implements TaskManager.TaskWorker<String,List<SearchInfo>> {

    SearchService service;
    String keyword;

    HomeSearchInfoTask(SearchService service, String keyword) {
        this.service = service;
        this.keyword = keyword;
    }

    @Override
    public List<SearchInfo> work(String... params) throws BaseException {
        HomeSearchInfo homeSearchInfo = new HomeSearchInfo();
        homeSearchInfo.addParam("str_param",keyword);
        DalClient<HomeSearchInfo> dal = new DalClient<>(homeSearchInfo);
        HomeSearchInfo cache = dal.request(homeSearchInfo.getReqMapParam(),false,homeSearchInfo.getCacheKey());
        // This reaches two levels into the response, data and then list, so the response must
        // carry data for this to succeed.
        return cache.data.list;
    }
}
