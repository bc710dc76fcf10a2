/*
 * Fetches the destination index in the background with no query parameters and returns the reply's
 * data; TravelInfoService.getCachedDestinationIndex reads the same request type's cache key on the
 * calling thread.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.DestinationList;
import cn.veldero.trip.entity.jsonentity.GetDestinationIndex;

class GetDestinationIndexTask implements TaskManager.TaskWorker<Void, DestinationList>{
	
final TravelInfoService service ;
	
	GetDestinationIndexTask(TravelInfoService service) {
		this.service = service;
	}

	@Override
	public DestinationList work(Void... params) throws BaseException {
		GetDestinationIndex getList = new GetDestinationIndex();
		// Fixed at true, unlike the paged tasks, where it follows the page index.
		boolean shouldAlertLoading = true;
		DataAccessor<GetDestinationIndex> db = new DataAccessor<GetDestinationIndex>(getList);
		GetDestinationIndex resultModel = db.request(getList.getReqMapParam(), shouldAlertLoading, getList.getCacheKey());
		
		return resultModel.data;
		
	}

}
