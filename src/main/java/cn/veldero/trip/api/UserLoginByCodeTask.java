/*
 * Logs in with a phone and code held from construction and returns the response's data as
 * UserInfo.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.dal.DalClient;
import cn.welrevo.utils.CryptoUtils;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.jsonentity.UserLoginByCode;

class UserLoginByCodeTask implements TaskWorker<Void, UserInfo> {
    final UserApi owner;

    final String phone;
    final String code;

    UserLoginByCodeTask(UserApi owner, String phone, String code) {
        this.owner = owner;

        this.phone = phone;
        this.code = code;
    }

    @Override
    public UserInfo work(Void... nulls) throws BaseException {
        UserLoginByCode obj = new UserLoginByCode();

        // The phone is desEncrypted with AppConfig.appKey before sending, while the code goes as
        // given; request is called with false and no cache key, so no cached login is read.
        obj.addParam("mobile_phone", CryptoUtils.desEncrypt(phone, AppConfig.appKey));
        obj.addParam("code", code);
        return new DalClient<UserLoginByCode>(obj).request(obj.getReqMapParam(), false, null).data;
    }
}
