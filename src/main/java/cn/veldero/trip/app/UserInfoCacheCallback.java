/*
 * Receives the user-info response that RongImManager requests when an information notification
 * message arrives. It builds a Rong UserInfo from the id, name and parsed portrait URI and stores
 * it in RongUserInfoManager. Unlike UserInfoRefreshCallback, it does not push the user into
 * RongIM's cache, and errors are ignored.
 */
package cn.veldero.trip.app;

import android.net.Uri;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.veldero.trip.entity.UserInfos;
import cn.veldero.trip.entity.jsonentity.GetRCUserInfo;

import io.rong.imlib.model.UserInfo;

class UserInfoCacheCallback extends TaskManager.SimpleTaskCallback<GetRCUserInfo> {
    final RongImManager host;

    UserInfoCacheCallback(RongImManager host) {
        this.host = host;
    }

    @Override
    public void onError2(BaseException baseException) {

    }

    @Override
    public void onSuccess(GetRCUserInfo GetRCUserInfo) {
        UserInfos info = GetRCUserInfo.data;
        UserInfo user = new UserInfo(info.getUserId(), info.getName(), Uri.parse(info.getPortraitUri()));
        RongUserInfoManager.getInstance().saveUserInfo(user, "0");
    }
}
