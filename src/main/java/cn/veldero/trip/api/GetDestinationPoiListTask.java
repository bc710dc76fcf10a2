/*
 * Fetches one page of POI entries for a target in the background;
 * TravelInfoService.getDestinationPoiList supplies the page index as forceRefresh and four strings
 * as params, and work returns the reply's page data.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.POI;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetDestinationPoiList;

class GetDestinationPoiListTask implements TaskManager.TaskWorker<String, PageData<POI>>{
	
	final TravelInfoService service;
	final int forceRefresh;
	
	GetDestinationPoiListTask(TravelInfoService service, int forceRefresh) {
		this.service = service;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public PageData<POI> work(String... params) throws BaseException {
		GetDestinationPoiList getList = new GetDestinationPoiList();
		// params must hold at least four strings: page index, page size, target type and target
		// id; with fewer, the array access throws ArrayIndexOutOfBoundsException.
		getList.addParam("page_index", params[0]);
		getList.addParam("page_size", params[1]);
		getList.addParam("target_type", params[2]);
		getList.addParam("target_id", params[3]);

		DataAccessor<GetDestinationPoiList> db = new DataAccessor<GetDestinationPoiList>(getList);
		// forceRefresh == 1 is true only for the value 1; with the page index passed in, page 1
		// gives true and page 3 gives false.
		GetDestinationPoiList resultModel = db.request(getList.getReqMapParam(), forceRefresh == 1, getList.getCacheKey());
		
		return resultModel.data;
	}

}
