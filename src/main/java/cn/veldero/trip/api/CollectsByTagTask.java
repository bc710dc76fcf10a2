package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CachedJsonRequest;
import cn.veldero.trip.entity.UserCollect;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetCollectsByTag;

/**
 * A background worker that loads one page of the user's collects for a tag and returns the data
 * section of the response.
 */
class CollectsByTagTask implements TaskWorker<String, PageData<UserCollect>> {

	final int page;

	CollectsByTagTask(int page) {
		this.page = page;
	}

	@Override
	public PageData<UserCollect> work(String... params) throws BaseException {
		GetCollectsByTag task = new GetCollectsByTag();
		task.addParam("page_index", params[0]);
		task.addParam("page_size", params[1]);
		task.addParam("user_id", params[2]);
		task.addParam("user_token", params[3]);
		task.addParam("tags_id", params[4]);
		
		CachedJsonRequest<GetCollectsByTag> request = new CachedJsonRequest<GetCollectsByTag>(
				task);
		// Only page 1 is loaded with fromNet set to true. Page 1 gives true and page 3 gives
		// false. Every page passes its cache key.
		boolean fromNet = this.page == 1;
		GetCollectsByTag result = request.load(task.getReqMapParam(), fromNet,
				task.getCacheKey());
		return result.data;
	}

}
