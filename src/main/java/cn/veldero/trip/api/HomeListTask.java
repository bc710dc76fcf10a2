/*
 * Loads one page of the home product list. It reads the page index and page size from params[0]
 * and params[1] of the varargs, sends a PduHomeList request through DalClient, and returns the
 * HomeObj held by the response.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.HomeObj;
import cn.veldero.trip.entity.jsonentity.PduHomeList;

class HomeListTask implements TaskManager.TaskWorker<String, HomeObj> {

    PduService service;
    int pageIndex;

    HomeListTask(PduService service, int pageIndex) {
        this.service = service;
        this.pageIndex = pageIndex;
    }


    @Override
    public HomeObj work(String... params) throws BaseException {
        PduHomeList homeList = new PduHomeList();
        homeList.addParam("page_index", params[0]);
        homeList.addParam("page_size", params[1]);
        DalClient<PduHomeList> dal = new DalClient<>(homeList);
        // The flag comes from the pageIndex field, while page_index comes from params[0].
        // PduService.loadHomeList fills both from the same int, so the two agree.
        PduHomeList home = dal.request(homeList.getReqMapParam(), pageIndex == 1, homeList.getCacheKey());
        return home.homeObj;
    }
}
