/*
 * Requests product prices. The single pduParam string from the constructor is sent as str_param.
 * The whole GetPduPrice response entity is returned, not one data field.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.jsonentity.GetPduPrice;

class PduPriceTask implements TaskManager.TaskWorker<Void, GetPduPrice> {

    PduService service;
    String pduParam;

    PduPriceTask(PduService service, String pduParam) {
        this.service = service;
        this.pduParam = pduParam;
    }

    @Override
    public GetPduPrice work(Void... params) throws BaseException {
        GetPduPrice getPduPrice = new GetPduPrice();
        getPduPrice.addParam("str_param",pduParam);
        DalClient<GetPduPrice> dal = new DalClient<>(getPduPrice);
        // The parsed response itself is handed back, so callers read the price fields from
        // GetPduPrice directly.
        return dal.request(getPduPrice.getReqMapParam(),false,null);
    }
}
