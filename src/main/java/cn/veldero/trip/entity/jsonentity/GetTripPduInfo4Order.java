/*
 * Binds the trip order preview to interface order_gettrippduinfo4order, version v2, with a
 * TripPduInfo4Order in data and no getCacheTime override, so the base value applies.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.TripPduInfo4Order;

/**
 * 
 * <p>
 * Description: 下单页-Trip周游预览页
 * </p>
 * 
 */
public class GetTripPduInfo4Order extends
        OSBaseJsonEntity<GetTripPduInfo4Order> {
    public TripPduInfo4Order data;

    @Override
    protected String getInterfaceName() {
        return "order_gettrippduinfo4order";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

}
