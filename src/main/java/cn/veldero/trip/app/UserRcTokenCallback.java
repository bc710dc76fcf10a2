/*
 * Task callback for fetching the RongIM token. On success it passes the nested data.data value to
 * OneStepApplication.onTokenReceived. Errors are silently ignored.
 */
package cn.veldero.trip.app;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.SimpleTaskCallback;
import cn.veldero.trip.entity.jsonentity.GetUserRCToken;

class UserRcTokenCallback extends SimpleTaskCallback<GetUserRCToken> {
    final OneStepApplication app;

    UserRcTokenCallback(OneStepApplication oneStepApplication) {
        this.app = oneStepApplication;
    }

    @Override
    public void onSuccess(GetUserRCToken getUserRCToken) {
        OneStepApplication.onTokenReceived(getUserRCToken.data.data);
    }

    @Override
    public void onError2(BaseException e) {

    }
}
