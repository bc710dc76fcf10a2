/*
 * Paged list loader for airport information: work reads page index, page size and str_param from
 * its arguments, sends them in a GetAirportInformationListByPage request and returns the page as
 * PageData of TravelInformation.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.TravelInformation;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetAirportInformationListByPage;

class AirportInformationTask implements TaskManager.TaskWorker<String, PageData<TravelInformation>> {
	final TravelInfoService api;
	final int useCache;
	AirportInformationTask(TravelInfoService api,int useCache){
		this.api = api;
		this.useCache = useCache;
	}
	@Override
	public PageData<TravelInformation> work(String... argv)
			throws BaseException {
		GetAirportInformationListByPage para = new GetAirportInformationListByPage();
		// argv must hold at least three strings in this order; fewer throws
		// ArrayIndexOutOfBoundsException before the load.
		para.addParam("page_index", argv[0]);
		para.addParam("page_size", argv[1]);
		para.addParam("str_param", argv[2]);
		DataLoader<?> content = new DataLoader<GetAirportInformationListByPage>(para);
		// Only useCache equal to 1 turns the cache flag on, so 0 or 2 both pass false, while the
		// request's own cache key is passed either way.
		return ((GetAirportInformationListByPage)content.load(para.getReqMapParam(),(useCache==1),para.getCacheKey())).data;
	}

}
