/*
 * Connect callback for the RongIM client. On success it logs the user id at debug level and
 * registers message listeners through RongImManager. An error or an incorrect token is only
 * logged, and no listeners are registered in those cases.
 */
package cn.veldero.trip.app;

import cn.welrevo.utils.LogUtils;
import io.rong.imlib.RongIMClient;

class ImConnectCallback extends RongIMClient.ConnectCallback {
    final OneStepApplication app;

    ImConnectCallback(OneStepApplication oneStepApplication) {
        this.app = oneStepApplication;
    }

    @Override
    public void onSuccess(String s) {
        handleConnected(s);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        LogUtils.logError("---------onError ----------:" + errorCode);
    }

    @Override
    public void onTokenIncorrect() {
        LogUtils.logError("---------onTokenIncorrect userId----------:");
    }

    public void handleConnected(String userid) {
        LogUtils.logDebug("---------onSuccess userId----------:" + userid);
        RongImManager.getInstance().registerMessageListeners();
    }
}
