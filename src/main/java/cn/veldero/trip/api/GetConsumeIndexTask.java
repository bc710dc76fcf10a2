/*
 * Fetches the consume index in the background with no query parameters and returns the reply's
 * data; TravelInfoService.getCachedConsumeIndex reads the same request type's cache key on the
 * calling thread.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.ConsumeList;
import cn.veldero.trip.entity.jsonentity.GetConsumeIndex;

class GetConsumeIndexTask implements TaskManager.TaskWorker<Void, ConsumeList>{
final TravelInfoService service ;
	
	GetConsumeIndexTask(TravelInfoService service) {
		this.service = service;
	}

	@Override
	public ConsumeList work(Void... params) throws BaseException {
		GetConsumeIndex getList = new GetConsumeIndex();
		// Fixed at true here, unlike the paged tasks, where the second argument follows the page
		// index.
		boolean shouldAlertLoading = true;
		DataAccessor<GetConsumeIndex> db = new DataAccessor<GetConsumeIndex>(getList);
		GetConsumeIndex resultModel = db.request(getList.getReqMapParam(), shouldAlertLoading, getList.getCacheKey());
		
		return resultModel.data;
		
	}

}
