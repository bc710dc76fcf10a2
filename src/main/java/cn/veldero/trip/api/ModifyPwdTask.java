/*
 * Changes the user's password through a ModifyPwd request run as a background task for UserApi.
 * The first two params are DES-encrypted with AppConfig.appKey before they are added. User id and
 * token follow as plain params 2 and 3.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.CacheManager;
import cn.welrevo.utils.CryptoUtils;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.entity.jsonentity.ModifyPwd;

class ModifyPwdTask implements TaskWorker<String,Void> {
    final UserApi api;

    ModifyPwdTask(UserApi _api) {
        api=_api;
    }

    @Override
    public Void work(String... params) throws BaseException {
        ModifyPwd modifyPwd = new ModifyPwd();
        modifyPwd.addParam("", CryptoUtils.desEncrypt(params[0], AppConfig.appKey));
        modifyPwd.addParam("", CryptoUtils.desEncrypt(params[1], AppConfig.appKey));
        modifyPwd.addParam("user_id", params[2]);
        modifyPwd.addParam("user_token", params[3]);
        CacheManager<ModifyPwd> ModifyPSDCM = new CacheManager<ModifyPwd>(modifyPwd);
        // The flag is false and no cache key is given; the response is discarded, so work returns
        // null whenever request returns without throwing.
        ModifyPSDCM.request(modifyPwd.getReqMapParam(), false, null);
        return null;
    }
}
