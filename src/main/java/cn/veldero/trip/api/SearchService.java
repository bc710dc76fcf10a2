/*
 * Gathers the asynchronous search calls. Each public method wraps its arguments in a task worker,
 * which captures them as fields, and submits it with executeParallel under its own task name. The
 * worker runs the DalClient request, and its return value or BaseException reaches the
 * SimpleTaskCallback. No varargs are passed to executeParallel here, because every search worker
 * reads its inputs from its constructor fields.
 */
package cn.veldero.trip.api;

import cn.veldero.trip.entity.CityInfo;
import cn.veldero.trip.entity.SearchInfo;
import cn.veldero.trip.entity.SearchPoiResultSet;
import cn.veldero.trip.entity.comm.ListData;
import cn.welrevo.app.TaskManager;

import java.util.List;

public class SearchService extends TaskManager {


    public SearchService() {
    }

    //=================对外界提供的方法(异步)==========================//
    public void searchMorePoi(String key,int type,String lat,String lon,SimpleTaskCallback<SearchPoiResultSet> callback){
        // Here lat and lon may be null or empty. SearchMorePoiTask then leaves the location out
        // rather than failing.
        executeParallel("searchMorePOI",callback,new SearchMorePoiTask(this,key,type,lat,lon));
    }

    public void getHomeSearchInfo(String key,SimpleTaskCallback<List<SearchInfo>> callback){
        // The callback receives only the list inside the response, not the whole HomeSearchInfo
        // entity.
        executeParallel("homeSearchInfo",callback,new HomeSearchInfoTask(this,key));
    }

    public void searchPoi(String key, String lat, String lon,SimpleTaskCallback<ListData<SearchPoiResultSet>> callback){
        // Like searchMorePoi, this sends coordinates only when both lat and lon are present.
        executeParallel("searchPOI", callback,new SearchPoiTask(this,key,lat,lon));
    }

    public void getHomeMoreAgcPduSearchList(String key,SimpleTaskCallback<SearchInfo> callback){
        // Each of the three HomeMore methods runs under its own task name and delivers a single
        // SearchInfo.
        executeParallel("homeMoreAgcPduSearchList", callback,new HomeMoreAgcPduSearchTask(this,key));
    }

    public void getHomeMoreDistrictSearchList(String key,SimpleTaskCallback<SearchInfo> callback){
        executeParallel("homeMoreDistrictSearchList",callback,new HomeMoreDistrictSearchTask(this,key));
    }

    public void getHomeMorePduSearchList(String key,SimpleTaskCallback<SearchInfo> callback){
        executeParallel("homeMorePduSearchList",callback,new HomeMorePduSearchTask(this,key));
    }

    public void searchCityListByName(String key,SimpleTaskCallback<List<CityInfo>> callback){
        // The key is sent as str_param, and the callback gets the CityInfo list from the
        // response's data.
        executeParallel("searchCityListByName",callback,new SearchCityByNameTask(this,key));
    }

}
