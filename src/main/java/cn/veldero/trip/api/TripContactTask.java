/*
 * Fetches contact information for a trip. The trip category and id arrive as the first two varargs
 * params and are sent as "type" and "id". This is the only task that passes true as the loadData
 * flag on every call. It also passes the entity's cache key, whose entry
 * TripService.loadTripContactInfo reads back.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.TaskWorkCache;
import cn.veldero.trip.entity.TripContactInfo;
import cn.veldero.trip.entity.jsonentity.GetTripContactInfo;

class TripContactTask implements TaskManager.TaskWorker<String, TripContactInfo> {

    final TripService tripService;

    TripContactTask(TripService tripService) {
        this.tripService = tripService;
    }


    @Override
    public TripContactInfo work(String... params) throws BaseException {
        GetTripContactInfo contactInfo = new GetTripContactInfo();
        contactInfo.addParam("type", params[0]);
        contactInfo.addParam("id", params[1]);

        TaskWorkCache<GetTripContactInfo> dataAccess = new TaskWorkCache<GetTripContactInfo>(contactInfo);
        GetTripContactInfo outputEnt = dataAccess.loadData(contactInfo.getReqMapParam(),
                true, contactInfo.getCacheKey());
        return outputEnt.data;
    }
}
