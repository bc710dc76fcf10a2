/*
 * Worker owned by a CollectApi that, when run, sends a DelCollectCate request carrying the user's
 * id and token with cateId as "id", passing false and no cache key to EntityDal.request, and
 * returns nothing.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.EntityDal;
import cn.veldero.trip.entity.jsonentity.DelCollectCate;

class DeleteCollectCateTask implements TaskManager.TaskWorker<Void, Void> {

	final CollectApi owner;
	final String userId;
	final String userToken;
	final String cateId;
	DeleteCollectCateTask(CollectApi owner, String userId, String userToken, String cateId) {
		this.owner = owner;
		this.userId = userId;
		this.userToken = userToken;
		this.cateId = cateId;
	}
	
	@Override
	public Void work(Void... params) throws BaseException {
		DelCollectCate m = new DelCollectCate();
		m.addParam("user_id", userId);
		m.addParam("user_token", userToken);
		// cateId is sent as given, with no check in this class.
		m.addParam("id", cateId);
		EntityDal<DelCollectCate> bll = new EntityDal<DelCollectCate>(m);
		bll.request(m.getReqMapParam(), false, null);
		return null;
	}
	
}
