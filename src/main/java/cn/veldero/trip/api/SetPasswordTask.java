/*
 * Sets a new password. The plain password from params[0] is encrypted with CryptoUtils.desEncrypt,
 * keyed by AppConfig.appKey, and sent as pwd_new along with the user id and token from params[1]
 * and params[2]. The SetPwd request goes through DalClient with a false flag and no cache key, and
 * the task returns null.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.welrevo.utils.CryptoUtils;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.entity.jsonentity.SetPwd;

class SetPasswordTask implements TaskManager.TaskWorker<String,Void> {

    UserApi service;

    SetPasswordTask(UserApi service) {
        this.service = service;
    }

    @Override
    public Void work(String... params) throws BaseException {
        SetPwd setPwd = new SetPwd();
        // Only the encrypted form is added to the request, so the plain password is never sent as
        // a parameter.
        String pwdDes = CryptoUtils.desEncrypt(params[0], AppConfig.appKey);
        setPwd.addParam("pwd_new", pwdDes);
        setPwd.addParam("user_id", params[1]);
        setPwd.addParam("user_token", params[2]);

        {   //执行Disk网络相关操作
            DalClient<SetPwd> dal = new DalClient<>(setPwd);
            SetPwd result = dal.request(setPwd.getReqMapParam(),false,null);
        }
        return null;
    }
}
