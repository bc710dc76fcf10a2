/*
 * Sends a build-file request for one trip. The constructor captures the user, trip and delivery
 * details. work copies them into a BuildTripFile entity as string params and hands that entity to
 * TaskWorkCache.loadData. The call's response is discarded, so the task yields nothing.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.TaskWorkCache;
import cn.veldero.trip.entity.jsonentity.BuildTripFile;

class BuildTripFileTask implements TaskManager.TaskWorker<String, Void> {

    final TripService tripService;
    final String userId;
    final String userToken;
    final int tripType;
    final String tripId;
    final String email;
    final String fileType;


    BuildTripFileTask(TripService tripService, String userId, String userToken, int tripType, String tripId, String email, String fileType) {
        this.tripService = tripService;
        this.userId = userId;
        this.userToken = userToken;
        this.tripType = tripType;
        this.tripId = tripId;
        this.email = email;
        this.fileType = fileType;
    }

    /**
     * The varargs params are ignored, and every value comes from the fields. tripType is sent as
     * its decimal string, so 3 becomes "3". No cache key is passed, and null is returned because
     * Void has no instances.
     */
    @Override
    public Void work(String... params) throws BaseException {
        BuildTripFile buildTripFile = new BuildTripFile();
        buildTripFile.addParam("user_id", userId);
        buildTripFile.addParam("user_token", userToken);
        buildTripFile.addParam("trip_type", String.valueOf(tripType));
        buildTripFile.addParam("trip_id", tripId);
        buildTripFile.addParam("email", email);
        buildTripFile.addParam("file_type", fileType);

        TaskWorkCache<BuildTripFile> dataAccess = new TaskWorkCache<BuildTripFile>(buildTripFile);
        dataAccess.loadData(buildTripFile.getReqMapParam(),
                false, null);
        return null;
    }
}
