/*
 * Fetches a ticket or activity order in the background. User id, token and order id arrive as
 * params 0 to 2 and fill a GetOrderInfo4AgcPoiPduOrder request. The request is sent through a
 * CacheManager with the flag set to true and its own cache key, and its data is returned as a
 * TicketActOrderInfo. TripApi.getPoiPduOrder repeats the same request for a cache-only lookup.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CacheManager;
import cn.veldero.trip.entity.TicketActOrderInfo;
import cn.veldero.trip.entity.jsonentity.GetOrderInfo4AgcPoiPduOrder;

class PoiPduOrderTask implements TaskWorker<String,TicketActOrderInfo>{
    final TripApi api;

    PoiPduOrderTask(TripApi _api){
        api=_api;
    }

    @Override
    public TicketActOrderInfo work(String... params) throws BaseException {
        GetOrderInfo4AgcPoiPduOrder getOrderInfo4AgcPoiPduOrder=new GetOrderInfo4AgcPoiPduOrder();
        getOrderInfo4AgcPoiPduOrder.addParam("user_id",params[0]);
        getOrderInfo4AgcPoiPduOrder.addParam("user_token",params[1]);
        getOrderInfo4AgcPoiPduOrder.addParam("",params[2]);
        CacheManager<GetOrderInfo4AgcPoiPduOrder> getOrderInfo4AgcPoiPduOrderCM=new CacheManager<GetOrderInfo4AgcPoiPduOrder>(getOrderInfo4AgcPoiPduOrder);
        // The response entity overwrites the local reference; data may be null and is passed back
        // unchanged.
        getOrderInfo4AgcPoiPduOrder=getOrderInfo4AgcPoiPduOrderCM.request(getOrderInfo4AgcPoiPduOrder.getReqMapParam(),true,getOrderInfo4AgcPoiPduOrder.getCacheKey());
        return getOrderInfo4AgcPoiPduOrder.data;
    }
}
