/*
 * Asks the server for version information. It sends a GetVersionInfo request with a fixed
 * client_type through DalClient and returns the Version held in the response's data. Varargs are
 * ignored.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.Version;
import cn.veldero.trip.entity.jsonentity.GetVersionInfo;

class GetVersionInfoTask implements TaskManager.TaskWorker<Void, Version> {

    AppService service;

    GetVersionInfoTask(AppService service) {
        this.service = service;
    }

    @Override
    public Version work(Void... params) throws BaseException {
        GetVersionInfo getVersionInfo = new GetVersionInfo();
        getVersionInfo.addParam("client_type","2");
        DalClient<GetVersionInfo> dal = new DalClient<>(getVersionInfo);
        // Unlike the paged tasks, this call always passes true together with the entity's cache
        // key.
        GetVersionInfo result = dal.request(getVersionInfo.getReqMapParam(),true,getVersionInfo.getCacheKey());
        return result.data;
    }
}
