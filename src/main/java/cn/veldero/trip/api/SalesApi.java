/*
 * Callback-based entry point for agent sales lookups, building an AgentSalesTask and passing it to
 * the inherited executeParallel under the name getAgentSales.
 */
package cn.veldero.trip.api;

import cn.welrevo.app.TaskManager;
import cn.veldero.trip.entity.AgencySalesInfo;

public class SalesApi extends TaskManager{
	public void getAgentSales(String userId, String userToken,String targetId,
			int targetType, int pduType, final SimpleTaskCallback<AgencySalesInfo> callback){
		executeParallel("getAgentSales", callback, 
			   new AgentSalesTask(this,userId,userToken,targetId,targetType,pduType));
	}
}
