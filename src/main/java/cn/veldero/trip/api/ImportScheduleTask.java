/*
 * Imports a trip into the user's schedule. The work method reads user id, token, product id and an
 * optional date from params[0] to params[3]. It sends an ImportTrip2MySchedule request through
 * DalClient with a false flag and no cache key, and returns null.
 */
package cn.veldero.trip.api;

import android.text.TextUtils;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.jsonentity.ImportTrip2MySchedule;

class ImportScheduleTask implements TaskManager.TaskWorker<String,Void> {

    PduService service;

    ImportScheduleTask(PduService service) {
        this.service = service;
    }

    @Override
    public Void work(String... params) throws BaseException {
        ImportTrip2MySchedule importTrip2MySchedule = new ImportTrip2MySchedule();
        importTrip2MySchedule.addParam("user_id",params[0]);
        importTrip2MySchedule.addParam("user_token",params[1]);
        importTrip2MySchedule.addParam("pdu_id",params[2]);
        // TextUtils.isEmpty is true for both null and "", so the date parameter is left out in
        // either case. The params array must still hold four elements, or params[3] throws
        // ArrayIndexOutOfBoundsException.
        if(!TextUtils.isEmpty(params[3])){ //if has date
            importTrip2MySchedule.addParam("date",params[3]);
        }
        DalClient<ImportTrip2MySchedule> dalc = new DalClient<>(importTrip2MySchedule);
        ImportTrip2MySchedule result = dalc.request(importTrip2MySchedule.getReqMapParam(),false,null);
        return null;
    }
}
