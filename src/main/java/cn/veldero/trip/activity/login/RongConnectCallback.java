/*
 * Receives the result of a RongIM connection attempt. On success it registers the app's message
 * listeners through RongImManager. A connection error or a rejected token is only logged.
 */
package cn.veldero.trip.activity.login;

import android.util.Log;

import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.app.RongImManager;

import io.rong.imlib.RongIMClient;

class RongConnectCallback extends RongIMClient.ConnectCallback {
	final RongConnectThread connectThread;

	RongConnectCallback(RongConnectThread connectThread) {
		super();
		this.connectThread = connectThread;
	}

	@Override
	public void onSuccess(String userId) {
		Log.e("LoginActivity", "---------onSuccess userId----------:"+userId);
		// Listeners are registered only after the connection has succeeded.
		RongImManager.getInstance().registerMessageListeners();
	}
	@Override
	public void onError(RongIMClient.ErrorCode e) {
		LogUtils.logError("---------onError ----------:"+e);
	}

	@Override
	public void onTokenIncorrect() {
		Log.e("LoginActivity", "---------onTokenIncorrect userId----------:");
	}
}
