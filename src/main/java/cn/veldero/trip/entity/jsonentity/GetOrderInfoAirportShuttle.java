/*
 * Binds interface usertripschedule_getorderinfoairportshuttle, version v2, with an
 * AirportShuttleOrderInfo in data and a getCacheTime override returning 0 instead of the inherited
 * value.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.AirportShuttleOrderInfo;

public class GetOrderInfoAirportShuttle extends
        OSBaseJsonEntity<GetOrderInfoAirportShuttle> {
    public AirportShuttleOrderInfo data;

    @Override
    protected String getInterfaceName() {
        return "usertripschedule_getorderinfoairportshuttle";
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
