/*
 * Thread that saves the given RongCloud token in preferences and then connects RongIM with it,
 * with RongConnectCallback receiving the result.
 */
package cn.veldero.trip.activity.login;

import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.app.AppPreferences;

import io.rong.imkit.RongIM;

final class RongConnectThread extends Thread{
	final String token;
	RongConnectThread(String token) {
		super();
		this.token = token;
	}

	@Override
    public void run(){
        // Any exception is printed here and not rethrown.
        try {
        	LogUtils.logError("---------onSuccess gettoken----------:"+token);
			// The token is saved before connecting, so it stays stored even if connect throws.
			AppPreferences.setRcToken(token);
        	RongIM.connect(token, new RongConnectCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
