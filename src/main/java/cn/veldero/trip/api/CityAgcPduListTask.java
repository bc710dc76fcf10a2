/*
 * Paged list loader: work turns the page index, page size and target type captured at construction
 * into text, adds the target id and returns the GetCityAgcPduList response's data as a page of
 * AgcPdu.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.AgcPdu;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetCityAgcPduList;

class CityAgcPduListTask implements TaskManager.TaskWorker<Void, PageData<AgcPdu>> {
	final TravelInfoService api;
	final int pageIndex;
	final int pageSize;
	final int targetType;
	final String targetId;
	
	/**
	 * All values are fixed when the task is built, so the Void varargs of work are never read and
	 * each page needs a new task.
	 */
	CityAgcPduListTask(TravelInfoService api, int pageIndex, int pageSize, int targetType,String targetId){
		this.api = api;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.targetType = targetType;
		this.targetId = targetId;
	}

	@Override
	public PageData<AgcPdu> work(Void... argv) throws BaseException {
		GetCityAgcPduList para = new GetCityAgcPduList();
		// Numbers are sent as decimal text, for example pageIndex 1 and pageSize 20 become "1" and
		// "20"; targetId is sent as given.
		para.addParam("page_index", String.valueOf(pageIndex));
		para.addParam("page_size", String.valueOf(pageSize));
		para.addParam("target_type", String.valueOf(targetType));
		para.addParam("target_id", targetId);
		DataLoader<?> content = new DataLoader<GetCityAgcPduList>(para);
		return ((GetCityAgcPduList) content.load(para.getReqMapParam(),false,null)).data;
	}

}
