/*
 * Runs the extended POI search. The keyword and an int POI type are always sent, as key and type.
 * Latitude and longitude are added as lat and lon only when both are present. The SearchMorePOI
 * request goes through DalClient with a false flag and no cache key, and the SearchPoiResultSet in
 * its data is returned.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.entity.SearchPoiResultSet;
import cn.veldero.trip.entity.jsonentity.SearchMorePOI;

class SearchMorePoiTask implements TaskManager.TaskWorker<Void,SearchPoiResultSet> {

    SearchService service;
    String keyword,latitude,longitude;
    int poiType;

    SearchMorePoiTask(SearchService service, String keyword, int poiType,
                             String latitude, String longitude) {
        this.service = service;
        this.keyword = keyword;
        this.poiType = poiType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public SearchPoiResultSet work(Void... params) throws BaseException {
        SearchMorePOI searchMorePOI = new SearchMorePOI();
        searchMorePOI.addParam("key",keyword);
        // The int type goes out as its decimal string, so type 3 is sent as "3".
        searchMorePOI.addParam("type",String.valueOf(poiType));
        // The coordinates are added only as a pair. If either one is empty per
        // ValidationUtils.isEmpty2, neither is sent and the search runs without a location.
        if(!ValidationUtils.isEmpty2(latitude)&& !ValidationUtils.isEmpty2(longitude)){
            searchMorePOI.addParam("lat",latitude);
            searchMorePOI.addParam("lon",longitude);

        }
        DalClient<SearchMorePOI> dal = new DalClient<>(searchMorePOI);
        SearchMorePOI searchMorePOI1 = dal.request(searchMorePOI.getReqMapParam(),false,null);
        return searchMorePOI1.data;
    }
}
