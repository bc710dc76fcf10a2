/*
 * Deletes one entry from the user's schedule; the user, token and entry id are fixed at
 * construction, so work ignores its Void params and returns null once the request completes.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.jsonentity.DelFromMySchedule;

class DelScheduleTask implements TaskWorker<Void, Void>
{
	final TripApi owner;
	
	final String userId;
	final String userToken;
	final String scheduleId;
	
	DelScheduleTask(TripApi owner, String userId, String userToken, String scheduleId)
	{
		this.owner = owner;
		
		this.userId = userId;
		this.userToken = userToken;
		this.scheduleId = scheduleId;
	}
	
	@Override
	public Void work(Void... params) throws BaseException
	{
		DelFromMySchedule obj = new DelFromMySchedule();
		obj.addParam("user_id", userId);
		obj.addParam("user_token", userToken);
		obj.addParam("id", scheduleId);
		// The response is discarded; besides null, the only outcome work can report is an
		// exception thrown by request.
		new DalClient<DelFromMySchedule>(obj).request(obj.getReqMapParam(), false, null);
		return null;
	}
}
