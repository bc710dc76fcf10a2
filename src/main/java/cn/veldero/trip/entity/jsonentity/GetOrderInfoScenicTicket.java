/*
 * Binds interface usertripschedule_getorderinfoscenicticket, version v2, with a TicketActOrderInfo
 * in data, the same type as the activity order entity, and a cache time of 0.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.TicketActOrderInfo;

public class GetOrderInfoScenicTicket extends
        OSBaseJsonEntity<GetOrderInfoScenicTicket> {
    public TicketActOrderInfo data;

    @Override
    protected String getInterfaceName() {
        return "usertripschedule_getorderinfoscenicticket";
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
