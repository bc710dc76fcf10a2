/*
 * Receives the RongCloud token that RcTokenThread requested and passes it to
 * LoginActivity.connectRongIm.
 */
package cn.veldero.trip.activity.login;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.veldero.trip.entity.jsonentity.GetUserRCToken;

class RcTokenCallback extends
		TaskManager.SimpleTaskCallback<GetUserRCToken> {
	
	final RcTokenThread thread;

	RcTokenCallback(RcTokenThread t) {
		super();
		this.thread=t;
	}

	@Override
	public void onSuccess(GetUserRCToken result) {
		// The token string is nested two levels deep, at result.data.data.
		LoginActivity.connectRongIm(result.data.data);
	}

	@Override
	public void onError2(BaseException e) {

	}
}
