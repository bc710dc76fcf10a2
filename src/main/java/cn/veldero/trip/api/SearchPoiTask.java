/*
 * Runs the basic POI search for a keyword and returns the results as a ListData of
 * SearchPoiResultSet. Latitude and longitude are attached only when both are present. The
 * SearchPOI request is sent with a false flag and no cache key.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.entity.SearchPoiResultSet;
import cn.veldero.trip.entity.comm.ListData;
import cn.veldero.trip.entity.jsonentity.SearchPOI;

class SearchPoiTask implements TaskManager.TaskWorker<Void,ListData<SearchPoiResultSet>> {

    SearchService service;
    String keyword,latitude,longitude;

    SearchPoiTask(SearchService service, String keyword, String latitude, String longitude) {
        this.service = service;
        this.keyword = keyword;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public ListData<SearchPoiResultSet> work(Void... params) throws BaseException {
        SearchPOI searchPOI = new SearchPOI();
        searchPOI.addParam("key",keyword);
        // This is the same pairing rule as in SearchMorePoiTask: if one coordinate is empty, both
        // are dropped and only key is sent.
        if(!ValidationUtils.isEmpty2(latitude)&& !ValidationUtils.isEmpty2(longitude)){
            searchPOI.addParam("lat",latitude);
            searchPOI.addParam("lon",longitude);

        }
        DalClient<SearchPOI> dal = new DalClient<>(searchPOI);
        SearchPOI searchPOI1 = dal.request(searchPOI.getReqMapParam(),false,null);
        return searchPOI1.data;
    }
}
