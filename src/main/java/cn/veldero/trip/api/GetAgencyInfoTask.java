/*
 * Fetches agency info, passing true and the request's cache key to request (the key
 * AgencyService.getAgencyInfo reads back), and returns the response's data.
 */
package cn.veldero.trip.api;

import android.text.TextUtils;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.AgencyInfo;
import cn.veldero.trip.entity.jsonentity.GetAgencyInfo;

class GetAgencyInfoTask implements TaskWorker<String, AgencyInfo>
{
	final AgencyService owner;
	
	GetAgencyInfoTask(AgencyService owner)
	{
		this.owner = owner;
	}

	@Override
	public AgencyInfo work(String... params) throws BaseException
	{
		GetAgencyInfo obj = new GetAgencyInfo();
		// User id and token are optional: TextUtils.isEmpty skips null or empty values, but agc_id
		// at params[2] is always added.
		if (!TextUtils.isEmpty(params[0]))
			obj.addParam("user_id", params[0]);
		if (!TextUtils.isEmpty(params[1]))
			obj.addParam("user_token", params[1]);
		obj.addParam("agc_id", params[2]);
		return new DalClient<GetAgencyInfo>(obj).request(obj.getReqMapParam(), true, obj.getCacheKey()).data;
	}
}
