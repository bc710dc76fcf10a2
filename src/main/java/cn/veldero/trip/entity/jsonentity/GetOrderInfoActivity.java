/*
 * Binds interface usertripschedule_getorderinfoactivity, version v2, with a TicketActOrderInfo in
 * data and a cache time of 0 from getCacheTime.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.TicketActOrderInfo;

/**
* @Description:获取订单详情--活动定制
* 
*/
public class GetOrderInfoActivity extends
		OSBaseJsonEntity<GetOrderInfoActivity> {
	public TicketActOrderInfo data;

	@Override
	protected String getInterfaceName() {
		return "usertripschedule_getorderinfoactivity";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}

	@Override
	public int getCacheTime() {
		return 0;
	}
}
