/*
 * Fetches one driver-shuttle order in the background. User id, token and order id arrive as params
 * 0 to 2 and are copied into a GetOrderInfoDriverShuttle request. The request goes through a
 * CacheManager with the flag set to true, and its data is returned. TripApi.getDriverShuttleOrder
 * builds the identical request for a cache-only read.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CacheManager;
import cn.veldero.trip.entity.DriverShuttleOrderInfo;
import cn.veldero.trip.entity.jsonentity.GetOrderInfoDriverShuttle;

class DriverShuttleOrderTask implements TaskWorker<String,DriverShuttleOrderInfo>{
    final TripApi api;

    DriverShuttleOrderTask(TripApi _api){
        api=_api;
    }

    @Override
    public DriverShuttleOrderInfo work(String... params) throws BaseException {
        // Needs at least three params; a shorter array throws ArrayIndexOutOfBoundsException
        // before any request is made.
        GetOrderInfoDriverShuttle getOrderInfoDriverShuttle=new GetOrderInfoDriverShuttle();
        getOrderInfoDriverShuttle.addParam("user_id",params[0]);
        getOrderInfoDriverShuttle.addParam("user_token",params[1]);
        getOrderInfoDriverShuttle.addParam("",params[2]);
        CacheManager<GetOrderInfoDriverShuttle> getOrderInfoDriverShuttleCM=new CacheManager<GetOrderInfoDriverShuttle>(getOrderInfoDriverShuttle);
        getOrderInfoDriverShuttle=getOrderInfoDriverShuttleCM.request(getOrderInfoDriverShuttle.getReqMapParam(),true,getOrderInfoDriverShuttle.getCacheKey());
        return getOrderInfoDriverShuttle.data;
    }
}
