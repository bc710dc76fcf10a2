/*
 * Offers agency lookups two ways: getAgencyInfo reads only the local cache and answers at once,
 * while loadAgencyInfo runs GetAgencyInfoTask through executeParallel, and that task passes the
 * same cache key to its request.
 */
package cn.veldero.trip.api;

import android.text.TextUtils;

import cn.welrevo.Exception.DBException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.AgencyInfo;
import cn.veldero.trip.entity.jsonentity.GetAgencyInfo;

public class AgencyService extends TaskManager
{
	public AgencyInfo getAgencyInfo(String userId, String userToken, String agcId)
	{
		// Built exactly as GetAgencyInfoTask builds it, so getCacheKey comes from an identically
		// filled request.
		GetAgencyInfo obj = new GetAgencyInfo();
		if (!TextUtils.isEmpty(userId))
			obj.addParam("user_id", userId);
		if (!TextUtils.isEmpty(userToken))
			obj.addParam("user_token", userToken);
		obj.addParam("agc_id", agcId);
		
		DalClient<GetAgencyInfo> dal = new DalClient<GetAgencyInfo>(obj);
		try
		{
			GetAgencyInfo data = dal.readCache(obj.getCacheKey());
			if (data != null)
			{
				return data.data;
			}
		}
		catch (DBException e)
		{
			e.printStackTrace();
		}
		
		// A cache miss and a DBException both end here with null, so callers cannot tell the two
		// apart.
		return null;
	}

	public void loadAgencyInfo(String userId, String userToken, String agcId, SimpleTaskCallback<AgencyInfo> callback)
	{
		executeParallel("getAgencyInfo", callback, new GetAgencyInfoTask(this), userId, userToken, agcId);
	}
}
