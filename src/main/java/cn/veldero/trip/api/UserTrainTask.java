/*
 * Fetches train information on behalf of a user. work sends the user id, token and train id in a
 * UserGetTripTrainInfo entity, with the train id under the key "id". It goes through
 * TaskWorkCache.loadData with the flag false and no cache key, and the TrainInfo from the
 * response's data field is returned. The varargs params are ignored.
 * TripService.userGetTripTrainInfo builds this task.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.TaskWorkCache;
import cn.veldero.trip.entity.TrainInfo;
import cn.veldero.trip.entity.jsonentity.UserGetTripTrainInfo;

class UserTrainTask implements TaskManager.TaskWorker<String, TrainInfo> {

    final TripService tripService;
    final String userId;
    final String userToken;
    final String trainId;

    UserTrainTask(TripService tripService, String userId, String userToken, String trainId) {
        this.tripService = tripService;
        this.userId = userId;
        this.userToken = userToken;
        this.trainId = trainId;
    }


    @Override
    public TrainInfo work(String... params) throws BaseException {
        UserGetTripTrainInfo getTripTrainInfo = new UserGetTripTrainInfo();
        getTripTrainInfo.addParam("user_id", userId);
        getTripTrainInfo.addParam("user_token", userToken);
        getTripTrainInfo.addParam("id", trainId);
        TaskWorkCache<UserGetTripTrainInfo> dataAccess = new TaskWorkCache<UserGetTripTrainInfo>(getTripTrainInfo);
        UserGetTripTrainInfo outputEntity = dataAccess.loadData(getTripTrainInfo.getReqMapParam(), false, null);
        return outputEntity.data;
    }
}
