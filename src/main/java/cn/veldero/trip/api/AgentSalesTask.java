/*
 * Background worker behind SalesApi.getAgentSales: it sends the user's id and token with a target
 * id, its id type and an optional pdu type in a GetAgentSales request, and returns the loaded
 * response's data as AgencySalesInfo.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.AgencySalesInfo;
import cn.veldero.trip.entity.jsonentity.GetAgentSales;

class AgentSalesTask implements TaskManager.TaskWorker<String, AgencySalesInfo> {
	final SalesApi salesApi;
	final String userId; 
	final String userToken;
	final String id;
	final int idType;
	final int pduType;
	AgentSalesTask(SalesApi salesApi,String userId, String userToken,String id,int idType, int pduType){
		this.salesApi = salesApi;
		this.userId = userId;
		this.userToken = userToken;
		this.id = id;
		this.idType = idType;
		this.pduType = pduType;
	}
	
	@Override
	public AgencySalesInfo work(String... argv) throws BaseException {
		GetAgentSales para = new GetAgentSales();
		para.addParam("user_id", userId);
		para.addParam("user_token", userToken);
		para.addParam("id", id);
		// The int id type is sent as text, so idType 1 becomes "1".
		para.addParam("id_type", String.valueOf(idType));
		// Zero means no pdu type: with pduType 0 only four parameters go out, while pduType 2 adds
		// pdu_type with the value "2".
		if(pduType!=0)
			para.addParam("pdu_type", String.valueOf(pduType));
		DataLoader<?> content = new DataLoader<GetAgentSales>(para);
		return ((GetAgentSales)
				content.load(para.getReqMapParam(),false,null)).data;
	}

}
