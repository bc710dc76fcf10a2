/*
 * Fetches preview information for a trip file. The trip type, trip id and file type arrive as the
 * varargs params rather than as fields. They are sent through TaskWorkCache with the entity's
 * cache key, and the PreviewTripFileInfo in the response's data field is returned.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.TaskWorkCache;
import cn.veldero.trip.entity.PreviewTripFileInfo;
import cn.veldero.trip.entity.jsonentity.PreviewTripFile;

class PreviewFileTask implements TaskManager.TaskWorker<String, PreviewTripFileInfo> {

    final TripService tripService;

    PreviewFileTask(TripService tripService) {
        this.tripService = tripService;
    }

    @Override
    public PreviewTripFileInfo work(String... params) throws BaseException {
        PreviewTripFile previewTripFile = new PreviewTripFile();
        // Params are read by position, so passing fewer than three values throws
        // ArrayIndexOutOfBoundsException. TripService.previewTripFile passes them in exactly this
        // order.
        previewTripFile.addParam("trip_type", params[0]);
        previewTripFile.addParam("trip_id", params[1]);
        previewTripFile.addParam("file_type", params[2]);

        TaskWorkCache<PreviewTripFile> dataAccess = new TaskWorkCache<PreviewTripFile>(previewTripFile);
        PreviewTripFile outputEnt = dataAccess.loadData(previewTripFile.getReqMapParam(),
                false, previewTripFile.getCacheKey());
        return outputEnt.data;
    }
}
