/*
 * Connect callback for the RongIM client. On success it logs the user id at error level and
 * registers message listeners through RongImManager. Connection errors and an incorrect token are
 * only logged.
 */
package cn.veldero.trip.app;

import cn.welrevo.utils.LogUtils;
import io.rong.imlib.RongIMClient;

final class LoggingConnectCallback extends RongIMClient.ConnectCallback {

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
        LogUtils.logError("---------onSuccess userId----------:" + userid);
        RongImManager.getInstance().registerMessageListeners();
    }

}
