/*
 * Loads one page of nearby points of interest of a given type around a coordinate. work fills a
 * SearchNearbyPoiByPage entity and runs it through TaskWorkCache.loadData with the flag false and
 * no cache key. It returns the PageData<NearbyPoi> in the response's data field.
 * TripService.searchNearbyPoiPage builds this task, passing the caller's mainTypeId as type.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.TaskWorkCache;
import cn.veldero.trip.entity.NearbyPoi;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.SearchNearbyPoiByPage;

class NearbyPoiPageTask implements TaskManager.TaskWorker<Void, PageData<NearbyPoi>> {

    final TripService tripService;
    final int pageIndex;
    final int pageSize;
    final int type;
    final String lat;
    final String lon;
    final String userId;

    NearbyPoiPageTask(TripService tripService, int pageIndex, int pageSize, int type, String lat, String lon, String userId) {
        this.tripService = tripService;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.type = type;
        this.lat = lat;
        this.lon = lon;
        this.userId = userId;
    }

    @Override
    public PageData<NearbyPoi> work(Void... params) throws BaseException {
        SearchNearbyPoiByPage searchNearbyPoiByPage = new SearchNearbyPoiByPage();
        searchNearbyPoiByPage.addParam("page_index", String.valueOf(pageIndex));
        searchNearbyPoiByPage.addParam("page_size", String.valueOf(pageSize));
        // The type value goes out under the key "type1", as a decimal string.
        searchNearbyPoiByPage.addParam("type1", String.valueOf(type));
        searchNearbyPoiByPage.addParam("lat", lat);
        searchNearbyPoiByPage.addParam("lon", lon);
        // The distance is fixed at "1" for every page. Unlike NearbyPoiTask, this task has no
        // distance field the caller can set.
        searchNearbyPoiByPage.addParam("distance", "1");
        searchNearbyPoiByPage.addParam("user_id", userId);
        TaskWorkCache<SearchNearbyPoiByPage> dataAccess = new TaskWorkCache<SearchNearbyPoiByPage>(searchNearbyPoiByPage);
        SearchNearbyPoiByPage outputEntity = dataAccess.loadData(
                searchNearbyPoiByPage.getReqMapParam(),
                false, null);
        return outputEntity.data;
    }
}
