/*
 * A background worker that files a target into a new category created by name. It reads params by
 * position as user id, token, target id, category name, then type; the result is always null.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CachedJsonRequest;
import cn.veldero.trip.entity.jsonentity.Collect2NewCate;

class Collect2NewCateTask implements TaskWorker<String, Void> {
	@Override
	public Void work(String... params) throws BaseException {
		Collect2NewCate task = new Collect2NewCate();
		task.addParam("user_id", params[0]);
		task.addParam("user_token", params[1]);
		task.addParam("target_id", params[2]);
		task.addParam("cate_name", params[3]);
		task.addParam("type", params[4]);
		CachedJsonRequest<Collect2NewCate> request = new CachedJsonRequest<Collect2NewCate>(
				task);
		// Passes false with no cache key, and the response is not used.
		boolean fromNet = false;
		request.load(task.getReqMapParam(), fromNet, null);
		return null;
	}
}
