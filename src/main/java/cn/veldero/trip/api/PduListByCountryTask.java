/*
 * Loads one page of products for a country. The page index, page size and country string are
 * captured at construction and sent as page_index, page_size and str_param. The request goes
 * through DalClient, and the page data is returned. The varargs are unused.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.Product;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetPduListByCountry;

class PduListByCountryTask implements TaskManager.TaskWorker<Void, PageData<Product>> {

    PduService service;
    int pageIndex,pageSize;
    String country;

    PduListByCountryTask(PduService service, int pageIndex, int pageSize, String country) {
        this.service = service;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.country = country;
    }

    @Override
    public PageData<Product> work(Void... params) throws BaseException {
        GetPduListByCountry pduListByCountry = new GetPduListByCountry();
        pduListByCountry.addParam("page_index",String.valueOf(pageIndex));
        pduListByCountry.addParam("page_size",String.valueOf(pageSize));
        pduListByCountry.addParam("str_param",country);
        DalClient<GetPduListByCountry> dal = new DalClient<>(pduListByCountry);
        // A false flag and no cache key are passed, so the request is the same for page 1 as for
        // later pages, unlike the other paged tasks.
        GetPduListByCountry result = dal.request(pduListByCountry.getReqMapParam(),false,null);
        return result.data;
    }
}
