/*
 * Binds interface trip_gettriptraininfo at version v1 with a TrainInfo in data; getCacheTime is
 * inherited.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.TrainInfo;

public class GetTripTrainInfo extends OSBaseJsonEntity<GetTripTrainInfo> {
    public TrainInfo data;

    @Override
    protected String getInterfaceName() {
        return "trip_gettriptraininfo";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }

}
