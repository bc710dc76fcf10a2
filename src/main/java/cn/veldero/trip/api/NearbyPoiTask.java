/*
 * Runs a single unpaged nearby search. work sends the type, coordinates, distance and user id as
 * params of a SearchNearbyPOI entity through TaskWorkCache.loadData, without a cache key. It
 * returns the PageData<NearbyPoi> in the response's data field. TripService.searchNearPoi is its
 * caller, and it is the only task there started with executeSerial rather than executeParallel.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.TaskWorkCache;
import cn.veldero.trip.entity.NearbyPoi;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.SearchNearbyPOI;

class NearbyPoiTask implements TaskManager.TaskWorker<Void, PageData<NearbyPoi>> {

    final TripService tripService;
    final int type;
    final String lat;
    final String lon;
    final String distance;
    final String userId;

    NearbyPoiTask(TripService tripService, int type, String lat, String lon, String distance, String userId) {
        this.tripService = tripService;
        this.type = type;
        this.lat = lat;
        this.lon = lon;
        this.distance = distance;
        this.userId = userId;
    }

    @Override
    public PageData<NearbyPoi> work(Void... params) throws BaseException {
        SearchNearbyPOI nearbyPOI = new SearchNearbyPOI();
        // The type is sent as "type1", the same key NearbyPoiPageTask uses. The distance passes
        // through as the caller's string, unchanged.
        nearbyPOI.addParam("type1", String.valueOf(type));
        nearbyPOI.addParam("lat", lat);
        nearbyPOI.addParam("lon", lon);
        nearbyPOI.addParam("distance", distance);
        nearbyPOI.addParam("user_id", userId);

        TaskWorkCache<SearchNearbyPOI> dataAccess = new TaskWorkCache<SearchNearbyPOI>(nearbyPOI);
        SearchNearbyPOI outputEntity = dataAccess.loadData(nearbyPOI.getReqMapParam(),
                false, null);

        return outputEntity.data;
    }
}
