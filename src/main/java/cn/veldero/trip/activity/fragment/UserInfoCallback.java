/*
 * Receives the refreshed profile requested in UserProfileFragment.onResume, stores it as the
 * logged-in user and redraws the fragment.
 */
package cn.veldero.trip.activity.fragment;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.Exception.ServerBizException;
import cn.welrevo.app.TaskManager.SimpleTaskCallback;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

class UserInfoCallback extends SimpleTaskCallback<UserInfo> {
    final UserProfileFragment fragment;

    UserInfoCallback(UserProfileFragment f) {
        fragment = f;
    }

    @Override
    public void onError2(BaseException e) {
        // Only a server business error with code "205" is shown. Any other failure is ignored and
        // the cached profile stays on screen.
        if (e instanceof ServerBizException && "205".equals(((ServerBizException) e).getErrorCode())) {
            fragment.showError(e);
        }
    }

    @Override
    public void onSuccess(UserInfo result) {
        // The preference store must be updated before showUser runs, because showUser reads the
        // user from AppPreferences rather than from the fragment field.
        AppPreferences.setLoginUser(result);
        fragment.userInfo = result;
        fragment.showUser();
    }

}
