/*
 * Background worker behind OrderApi.getAgcPduPrice: it builds a GetAgcPduPrice request for one
 * item id, loads it through DataLoader and returns the data field of the loaded response.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.GetAgcPduPriceData;
import cn.veldero.trip.entity.jsonentity.GetAgcPduPrice;

class AgcPduPriceTask implements TaskManager.TaskWorker<Void, GetAgcPduPriceData> {
	final OrderApi orderApi;
	final String agcPduItemId;
	AgcPduPriceTask(OrderApi api,String agcPduItemId){
		this.orderApi = api;
		this.agcPduItemId = agcPduItemId;
	}

	@Override
	public GetAgcPduPriceData work(Void... argv) throws BaseException {
		GetAgcPduPrice para = new GetAgcPduPrice();
		// The only input is the constructor's id, sent under the key agc_pdu_item_id; the Void
		// varargs of work carry nothing.
		para.addParam("agc_pdu_item_id", agcPduItemId);
		DataLoader<?> content = new DataLoader<GetAgcPduPrice>(para);
		return ((GetAgcPduPrice)content.load(para.getReqMapParam(),false,null)).data;
	}

}
