/*
 * Requests one page of hot schedules, with page index and size fixed at construction, and returns
 * the response's data; request gets true plus the cache key, as in GetAgencyInfoTask.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.GetHotScheduleResult;
import cn.veldero.trip.entity.jsonentity.GetHotSchedule;

class GetHotScheduleTask implements TaskWorker<Void, GetHotScheduleResult>
{
	final TripApi owner;
	
	final int pageIndex;
	final int pageSize;
	
	GetHotScheduleTask(TripApi owner, int pageIndex, int pageSize)
	{
		this.owner = owner;
		
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}
	
	@Override
	public GetHotScheduleResult work(Void... params) throws BaseException
	{
		GetHotSchedule obj = new GetHotSchedule();
		// The ints go out as decimal strings, e.g. pageIndex 2 and pageSize 20 become "2" and
		// "20"; no range check is made here.
		obj.addParam("page_index", String.valueOf(pageIndex));
		obj.addParam("page_size", String.valueOf(pageSize));
		
		return new DalClient<GetHotSchedule>(obj).request(obj.getReqMapParam(), true, obj.getCacheKey()).data;
	}
}
