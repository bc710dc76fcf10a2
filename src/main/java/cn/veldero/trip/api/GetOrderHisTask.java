/*
 * Fetches one page of a user's order history. The user id, token, page index and page size are
 * fixed when the task is built, turned into string parameters on a GetOrderHis request, and sent
 * through DalClient. The page data of the response is returned, and the varargs passed to work are
 * ignored.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.Order;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetOrderHis;

class GetOrderHisTask implements TaskManager.TaskWorker<Void,PageData<Order>> {

    OrderApi service;
    String userId,userToken;
    int pageIndex,pageSize;

    GetOrderHisTask(OrderApi service, String userId, String userToken, int pageIndex, int pageSize) {
        this.service = service;
        this.userId = userId;
        this.userToken = userToken;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public PageData<Order> work(Void... params) throws BaseException {
        GetOrderHis getOrderHis = new GetOrderHis();
        getOrderHis.addParam("user_id",userId);
        getOrderHis.addParam("user_token",userToken);
        getOrderHis.addParam("page_index",String.valueOf(pageIndex));
        getOrderHis.addParam("page_size",String.valueOf(pageSize));
        DalClient<GetOrderHis> dal = new DalClient<>(getOrderHis);
        // The flag is true only for the first page: pageIndex 1 gives true and pageIndex 2 gives
        // false. The entity's cache key is passed for every page.
        GetOrderHis result = dal.request(getOrderHis.getReqMapParam(),pageIndex == 1,getOrderHis.getCacheKey());
        return result.data;
    }
}
