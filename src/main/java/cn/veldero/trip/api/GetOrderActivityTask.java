/*
 * Fetches ticket activity order info for one id, passing true and the request's cache key to
 * request, and returns the response's data.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.TicketActOrderInfo;
import cn.veldero.trip.entity.jsonentity.GetOrderInfoActivity;

class GetOrderActivityTask implements TaskWorker<String, TicketActOrderInfo>
{
    final TripApi owner;

    GetOrderActivityTask(TripApi owner)
    {
        this.owner = owner;
    }

    @Override
    public TicketActOrderInfo work(String... params) throws BaseException
    {
        GetOrderInfoActivity obj = new GetOrderInfoActivity();
        // params must be user id, token and id in that order; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        obj.addParam("user_id", params[0]);
        obj.addParam("user_token", params[1]);
        obj.addParam("id", params[2]);

        return new DalClient<GetOrderInfoActivity>(obj).request(obj.getReqMapParam(), true, obj.getCacheKey()).data;
    }
}
