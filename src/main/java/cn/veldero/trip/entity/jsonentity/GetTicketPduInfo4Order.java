/*
 * Binds the ticket order preview to interface order_getscenicticketpduinfo4order, version v2, with
 * a TicketPduInfo4Order in data and no getCacheTime override, so the base value applies.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.TicketPduInfo4Order;

/**
 * <p>
 * Description: 下单页-门票预览页
 * </p>

 */
public class GetTicketPduInfo4Order extends
        OSBaseJsonEntity<GetTicketPduInfo4Order> {
    public TicketPduInfo4Order data;

    @Override
    protected String getInterfaceName() {
        return "order_getscenicticketpduinfo4order";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

}
