/*
 * Fetches one page of travel information for a type and id in the background. TravelInfoService
 * passes the page index to the constructor and the four query values as strings to
 * executeParallel, and work returns the reply's page data.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.TravelInformation;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.DistrictInformationListByPageById;

class DistrictInformationListByIdTask implements TaskManager.TaskWorker<String, PageData<TravelInformation>>{

	final TravelInfoService service;
	final int forceRefresh;
	
	DistrictInformationListByIdTask(TravelInfoService service, int forceRefresh) {
		this.service = service;
		this.forceRefresh = forceRefresh;
	}
	
	@Override
	public PageData<TravelInformation> work(String... params) throws BaseException {
		DistrictInformationListByPageById getListBydId = new DistrictInformationListByPageById();
		// params must hold at least four strings, in the order page index, page size, type, id;
		// with fewer, the array access throws ArrayIndexOutOfBoundsException.
		getListBydId.addParam("page_index", params[0]);
		getListBydId.addParam("page_size", params[1]);
		getListBydId.addParam("type", params[2]);
		getListBydId.addParam("id", params[3]);
		
		DataAccessor<DistrictInformationListByPageById> db = new DataAccessor<DistrictInformationListByPageById>(getListBydId);
		// Only forceRefresh 1 makes the second argument true; since the service passes the page
		// index, page 1 gives true and page 2 gives false.
		DistrictInformationListByPageById resultModel = db.request(getListBydId.getReqMapParam(), forceRefresh == 1, getListBydId.getCacheKey());
		
		return resultModel.data;
	}

}
