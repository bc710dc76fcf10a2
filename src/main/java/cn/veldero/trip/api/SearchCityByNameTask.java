/*
 * Looks up cities by name. The keyword from the constructor is sent as str_param, and the request
 * passes false and the entity's cache key through DalClient. The work method returns the CityInfo
 * list nested in the response's data and ignores its varargs.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.CityInfo;
import cn.veldero.trip.entity.jsonentity.SearchCityListByName;

import java.util.List;

class SearchCityByNameTask implements TaskManager.TaskWorker<String,List<CityInfo>> {

    SearchService service;
    String keyword;

    SearchCityByNameTask(SearchService service, String keyword) {
        this.service = service;
        this.keyword = keyword;
    }

    @Override
    public List<CityInfo> work(String... params) throws BaseException {
        SearchCityListByName searchCityListByName = new SearchCityListByName();
        searchCityListByName.addParam("str_param",keyword);
        DalClient<SearchCityListByName> dal = new DalClient<>(searchCityListByName);
        SearchCityListByName cache = dal.request(searchCityListByName.getReqMapParam(),
                false, searchCityListByName.getCacheKey());
        // The list sits inside the response's data, so a response without data cannot yield a list
        // here.
        return cache.data.list;
    }
}
