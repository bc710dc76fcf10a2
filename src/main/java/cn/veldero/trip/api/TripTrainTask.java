/*
 * Fetches train information for one ticket. The constructor's string is sent as the single param
 * "str_param" of a GetTripTrainInfo entity via TaskWorkCache.loadData, without a cache key. The
 * TrainInfo in the response's data field is returned. The varargs params of work are not read.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.TaskWorkCache;
import cn.veldero.trip.entity.TrainInfo;
import cn.veldero.trip.entity.jsonentity.GetTripTrainInfo;

class TripTrainTask implements TaskManager.TaskWorker<String, TrainInfo> {

    final TripService tripService;
    final String strParam;

    TripTrainTask(TripService tripService, String strParam) {
        this.tripService = tripService;
        this.strParam = strParam;
    }

    @Override
    public TrainInfo work(String... params) throws BaseException {
        GetTripTrainInfo getTripTrainInfo = new GetTripTrainInfo();
        getTripTrainInfo.addParam("str_param", strParam);
        TaskWorkCache<GetTripTrainInfo> dataAccess = new TaskWorkCache<GetTripTrainInfo>(getTripTrainInfo);
        GetTripTrainInfo outputEntity = dataAccess.loadData(getTripTrainInfo.getReqMapParam(), false, null);
        return outputEntity.data;
    }
}
