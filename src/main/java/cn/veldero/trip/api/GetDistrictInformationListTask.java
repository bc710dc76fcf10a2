/*
 * Fetches one page of travel information for a dis_id and key in the background; TravelInfoService
 * gives the page index as forceRefresh and the query as four strings, and work returns the reply's
 * page data.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.TravelInformation;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetDistrictInformationListByPage;

class GetDistrictInformationListTask implements TaskManager.TaskWorker<String, PageData<TravelInformation>>{
	
	final TravelInfoService service;
	final int forceRefresh;
	
	GetDistrictInformationListTask(TravelInfoService service, int forceRefresh) {
		this.service = service;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public PageData<TravelInformation> work(String... params) throws BaseException {
		GetDistrictInformationListByPage getList = new GetDistrictInformationListByPage();
		// Reads params[0] to params[3] as page index, page size, dis_id and key; fewer than four
		// throws ArrayIndexOutOfBoundsException.
		getList.addParam("page_index", params[0]);
		getList.addParam("page_size", params[1]);
		getList.addParam("dis_id", params[2]);
		getList.addParam("key", params[3]);
		
		DataAccessor<GetDistrictInformationListByPage> db = new DataAccessor<GetDistrictInformationListByPage>(getList);
		// getCachedDistrictInformationList builds the same request type with the same four
		// parameters before reading its cache key.
		GetDistrictInformationListByPage resultModel = db.request(getList.getReqMapParam(), forceRefresh == 1, getList.getCacheKey());
		
		return resultModel.data;
	}

}
