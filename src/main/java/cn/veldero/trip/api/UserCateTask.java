/*
 * A background worker that loads the user's collection categories. It reads params by position as
 * user id then token.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CachedJsonRequest;
import cn.veldero.trip.entity.CollectCate;
import cn.veldero.trip.entity.jsonentity.GetUserCollectCate;

import java.util.List;

class UserCateTask implements TaskWorker<String, List<CollectCate>> {

	@Override
	public List<CollectCate> work(String... params) throws BaseException {
		GetUserCollectCate task = new GetUserCollectCate();
		task.addParam("user_id", params[0]);
		task.addParam("user_token", params[1]);
		CachedJsonRequest<GetUserCollectCate> request = new CachedJsonRequest<GetUserCollectCate>(
				task);
		boolean fromNet = false;
		GetUserCollectCate result = request.load(task.getReqMapParam(), fromNet,
				null);
		// Returns the list inside the response's data section.
		return result.data.list;
	}

}
