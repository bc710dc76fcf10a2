/*
 * Binds interface usertripschedule_getorderinfo4agcpoipduorder, version v2, with a cache time of
 * 0; data is a TicketActOrderInfo, also used by GetOrderInfoActivity and GetOrderInfoScenicTicket.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.TicketActOrderInfo;

// 交接机 && 目的地POI
public class GetOrderInfo4AgcPoiPduOrder extends
        OSBaseJsonEntity<GetOrderInfo4AgcPoiPduOrder> {
    public TicketActOrderInfo data;

    @Override
    protected String getInterfaceName() {
        return "usertripschedule_getorderinfo4agcpoipduorder";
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
