/*
 * Fetches one page of a user's orders. The user id, token and paging values are captured at
 * construction, copied as strings into a GetOrders request, and sent through DalClient. The page
 * data of the response is returned, and no varargs are read.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.Order;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetOrders;

class GetOrdersTask implements TaskManager.TaskWorker<Void, PageData<Order>> {

    OrderApi service;
    String userId,userToken;
    int pageIndex,pageSize;

    GetOrdersTask(OrderApi service, String userId, String userToken, int pageIndex, int pageSize) {
        this.service = service;
        this.userId = userId;
        this.userToken = userToken;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public PageData<Order> work(Void... params) throws BaseException {
        GetOrders getOrders = new GetOrders();
        getOrders.addParam("user_id",userId);
        getOrders.addParam("user_token",userToken);
        getOrders.addParam("page_index",String.valueOf(pageIndex));
        getOrders.addParam("page_size",String.valueOf(pageSize));
        DalClient<GetOrders> dal = new DalClient<>(getOrders);
        // The boolean is computed as pageIndex == 1, so only page 1 sends true. The cache key is
        // passed along for every page.
        GetOrders result = dal.request(getOrders.getReqMapParam(),pageIndex == 1,getOrders.getCacheKey());
        return result.data;
    }
}
