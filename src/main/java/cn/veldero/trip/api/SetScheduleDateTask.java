/*
 * Sets the date on one of the user's schedule entries; user, token, entry id and date are fixed at
 * construction, so work takes no arguments and returns null after the request.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.jsonentity.SetDate4MySchedule;

class SetScheduleDateTask implements TaskWorker<Void, Void>
{
	final TripApi owner;

	final String userId;
	final String userToken;
	final String scheduleId;
	final String date;

	SetScheduleDateTask(TripApi owner, String userId, String userToken, String scheduleId, String date)
	{
		this.owner = owner;

		this.userId = userId;
		this.userToken = userToken;
		this.scheduleId = scheduleId;
		this.date = date;
	}

	@Override
	public Void work(Void... params) throws BaseException
	{
		SetDate4MySchedule obj = new SetDate4MySchedule();
		obj.addParam("user_id", userId);
		obj.addParam("user_token", userToken);
		obj.addParam("id", scheduleId);
		// date is passed through as a string with no parsing or format check here, so its format
		// is whatever the caller supplies.
		obj.addParam("date", date);

		new DalClient<SetDate4MySchedule>(obj).request(obj.getReqMapParam(), false, null);
		return null;
	}
}
