/*
 * A background worker that sends an add-collection-category request with the user id, token and
 * category name fixed at construction. It ignores the strings passed to work, returns null, and
 * reports failure only by throwing BaseException.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CachedJsonRequest;
import cn.veldero.trip.entity.jsonentity.AddCollectCate;

class AddCateTask implements TaskWorker<String, Void> {
	final String userId;
	final String userToken;
	final String cateName;
	
	AddCateTask(String userId,String userToken,String cateName){
		this.userId = userId;
		this.userToken = userToken;
		this.cateName = cateName;
	}
	@Override
	public Void work(String... params) throws BaseException {
		AddCollectCate task = new AddCollectCate();
		task.addParam("user_id", userId);
		task.addParam("user_token", userToken);
		task.addParam("cate_name", cateName);
		CachedJsonRequest<AddCollectCate> request = new CachedJsonRequest<AddCollectCate>(
				task);
		// Passes false as the fromNet flag with no cache key. The loaded response is dropped.
		boolean fromNet = false;
		request.load(task.getReqMapParam(), fromNet, null);
		return null;
	}

}
