/*
 * Binds interface usertripschedule_getorderinfodrivershuttle, version v2, with a
 * DriverShuttleOrderInfo in data and a getCacheTime override returning 0 instead of the inherited
 * value.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.DriverShuttleOrderInfo;

public class GetOrderInfoDriverShuttle extends
        OSBaseJsonEntity<GetOrderInfoDriverShuttle> {
    public DriverShuttleOrderInfo data;

    @Override
    protected String getInterfaceName() {
        return "usertripschedule_getorderinfodrivershuttle";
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
