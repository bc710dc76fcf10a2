/*
 * Searches points of interest near a coordinate by keyword, one page at a time. work packs the
 * page numbers, position, key and user into a SearchNearbyPoiByKey entity and loads it through
 * TaskWorkCache with no cache key. It returns the PageData<NearbyPoi> held in the response's data
 * field.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.TaskWorkCache;
import cn.veldero.trip.entity.NearbyPoi;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.SearchNearbyPoiByKey;

class NearbyPoiKeyTask implements TaskManager.TaskWorker<Void, PageData<NearbyPoi>> {

    final TripService tripService;
    final int pageIndex;
    final int pageSize;
    final String lat;
    final String lon;
    final String key;
    final String userId;

    /**
     * The key comes after the coordinates here, but TripService.searchNearbyPoiByKey takes it
     * first. That method reorders the arguments when it builds this task.
     */
    NearbyPoiKeyTask(TripService tripService, int pageIndex, int pageSize, String lat, String lon, String key, String userId) {
        this.tripService = tripService;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.lat = lat;
        this.lon = lon;
        this.key = key;
        this.userId = userId;
    }

    @Override
    public PageData<NearbyPoi> work(Void... params) throws BaseException {
        SearchNearbyPoiByKey searchNearbyPoiByKey = new SearchNearbyPoiByKey();
        // The int page values become decimal strings, so pageIndex 2 and pageSize 20 are sent as
        // "2" and "20".
        searchNearbyPoiByKey.addParam("page_index", String.valueOf(pageIndex));
        searchNearbyPoiByKey.addParam("page_size", String.valueOf(pageSize));
        searchNearbyPoiByKey.addParam("lat", lat);
        searchNearbyPoiByKey.addParam("lon", lon);
        searchNearbyPoiByKey.addParam("key", key);
        searchNearbyPoiByKey.addParam("user_id", userId);

        TaskWorkCache<SearchNearbyPoiByKey> dataAccess = new TaskWorkCache<SearchNearbyPoiByKey>(searchNearbyPoiByKey);
        SearchNearbyPoiByKey outputEntity = dataAccess.loadData(searchNearbyPoiByKey.getReqMapParam(), false, null);
        return outputEntity.data;
    }
}
