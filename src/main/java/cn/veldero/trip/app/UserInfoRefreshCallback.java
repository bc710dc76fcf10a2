/*
 * Handles the user-info fetch that RongImManager.getUserInfo starts on each lookup. On success it
 * builds a Rong UserInfo from the response and saves it in RongUserInfoManager, then calls
 * refreshUserInfoCache so that RongIM's own cache holds the same user. Failures are ignored, which
 * leaves the previously cached value in place.
 */
package cn.veldero.trip.app;

import android.net.Uri;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.veldero.trip.entity.UserInfos;
import cn.veldero.trip.entity.jsonentity.GetRCUserInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

class UserInfoRefreshCallback extends TaskManager.SimpleTaskCallback<GetRCUserInfo> {
    final RongImManager host;

    UserInfoRefreshCallback(RongImManager host) {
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
        RongIM.getInstance().refreshUserInfoCache(user);
    }
}
