/*
 * Searches schedules by keyword one page at a time, with index, size and keyword fixed at
 * construction, and returns the response's data as a PageData of Schedule.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.Schedule;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.SearchSchedule;

class SearchScheduleTask implements TaskWorker<Void, PageData<Schedule>>
{
	final TripApi owner;
	
	final int pageIndex;
	final int pageSize;
	final String keyword;
	
	SearchScheduleTask(TripApi owner, int pageIndex, int pageSize, String keyword)
	{
		this.owner = owner;
		
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.keyword = keyword;
	}
	
	@Override
	public PageData<Schedule> work(Void... params) throws BaseException
	{
		SearchSchedule obj = new SearchSchedule();
		obj.addParam("page_index", String.valueOf(pageIndex));
		obj.addParam("page_size", String.valueOf(pageSize));
		// The keyword goes out as str_param; unlike the hot-schedule listing, search results are
		// requested with false and no cache key.
		obj.addParam("str_param", keyword);
		
		return new DalClient<SearchSchedule>(obj).request(obj.getReqMapParam(), false, null).data;
	}
}
