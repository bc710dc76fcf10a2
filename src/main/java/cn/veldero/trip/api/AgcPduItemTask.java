/*
 * Background worker that fetches one AgcPduItem record: it puts the id captured at construction
 * into a GetAgcPduItem request, loads it through DataLoader and returns the response's data field
 * as GetAgcPduItemData, ignoring the varargs passed to work.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.GetAgcPduItemData;
import cn.veldero.trip.entity.jsonentity.GetAgcPduItem;

class AgcPduItemTask implements TaskManager.TaskWorker<Void, GetAgcPduItemData> {
	final OrderApi orderApi;
	final String id;
	AgcPduItemTask(OrderApi api,String id){
		this.orderApi = api;
		this.id = id;
	}

	@Override
	public GetAgcPduItemData work(Void... argv) throws BaseException {
		GetAgcPduItem para = new GetAgcPduItem();
		para.addParam("id", id);
		DataLoader<?> content = new DataLoader<GetAgcPduItem>(para);
		return ((GetAgcPduItem)content.load(para.getReqMapParam(),false,null)).data;
	}
}
