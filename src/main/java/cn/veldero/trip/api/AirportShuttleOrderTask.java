/*
 * Fetches one airport-shuttle order in the background. It fills a GetOrderInfoAirportShuttle
 * request from its three string params and sends it through a CacheManager with the flag set to
 * true and the request's own cache key. It then returns the response's data.
 * TripApi.fetchAirportShuttleOrder schedules it, and TripApi.getAirportShuttleOrder builds the
 * same request but only reads the cache.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CacheManager;
import cn.veldero.trip.entity.AirportShuttleOrderInfo;
import cn.veldero.trip.entity.jsonentity.GetOrderInfoAirportShuttle;

class AirportShuttleOrderTask implements TaskWorker<String,AirportShuttleOrderInfo>{
    final TripApi api;

    AirportShuttleOrderTask(TripApi _api){
        api=_api;
    }

    @Override
    public AirportShuttleOrderInfo work(String... params) throws BaseException {
        // params must hold user id, token and order id in that order; fewer than three elements
        // throws ArrayIndexOutOfBoundsException.
        GetOrderInfoAirportShuttle getOrderInfoAirportShuttle=new GetOrderInfoAirportShuttle();
        getOrderInfoAirportShuttle.addParam("user_id",params[0]);
        getOrderInfoAirportShuttle.addParam("user_token",params[1]);
        getOrderInfoAirportShuttle.addParam("",params[2]);
        CacheManager<GetOrderInfoAirportShuttle> getOrderInfoAirportShuttleCM=new CacheManager<GetOrderInfoAirportShuttle>(getOrderInfoAirportShuttle);
        // request returns the response entity, which replaces the one built here; its data is
        // returned as is and may be null.
        getOrderInfoAirportShuttle=getOrderInfoAirportShuttleCM.request(getOrderInfoAirportShuttle.getReqMapParam(),true,getOrderInfoAirportShuttle.getCacheKey());
        return getOrderInfoAirportShuttle.data;
    }
}
