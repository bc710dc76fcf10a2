/*
 * A background worker that deletes one collect by id using constructor values. Its Void params are
 * ignored and it always returns null.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CachedJsonRequest;
import cn.veldero.trip.entity.jsonentity.DelCollect;

class DelCollectTask implements TaskWorker<Void,Void> {
	
	final String userId;
	final String userToken;
	final String collectId;
	
	DelCollectTask(String userId,String userToken,String collectId){
		this.userId = userId;
		this.userToken = userToken;
		this.collectId = collectId;
	}
	
	@Override
	public Void work(Void... params) throws BaseException {
		DelCollect task = new DelCollect();
		task.addParam("user_id", userId);
		task.addParam("user_token", userToken);
		task.addParam("id", collectId);
		CachedJsonRequest<DelCollect> request = new CachedJsonRequest<DelCollect>(
				task);
		// Passes false with no cache key, and the response is dropped, so failure shows only as a
		// thrown BaseException.
		boolean fromNet = false;
		request.load(task.getReqMapParam(), fromNet, null);
		return null;
	}
}
