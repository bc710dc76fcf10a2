/*
 * A background worker that files a target into an existing collection category. It reads params by
 * position as user id, token, target id, category id, then type; fewer than five throws
 * ArrayIndexOutOfBoundsException.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CachedJsonRequest;
import cn.veldero.trip.entity.jsonentity.Collect2Cate;

class Collect2CateTask implements TaskWorker<String, Void> {
	@Override
	public Void work(String... params) throws BaseException {
		Collect2Cate task = new Collect2Cate();
		task.addParam("user_id", params[0]);
		task.addParam("user_token", params[1]);
		task.addParam("target_id", params[2]);
		task.addParam("cate_id", params[3]);
		task.addParam("type", params[4]);
		CachedJsonRequest<Collect2Cate> request = new CachedJsonRequest<Collect2Cate>(
				task);
		// Passes false with no cache key, and the response is not used, so the result is always
		// null.
		boolean fromNet = false;
		request.load(task.getReqMapParam(), fromNet, null);
		return null;
	}
}
