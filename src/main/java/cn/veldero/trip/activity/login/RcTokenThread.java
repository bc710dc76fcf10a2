/*
 * Background thread that reads the logged-in user from preferences and requests that user's
 * RongCloud token, with RcTokenCallback handling the reply.
 */
package cn.veldero.trip.activity.login;

import cn.veldero.trip.api.UserApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

final class RcTokenThread  extends Thread {
	@Override
    public void run(){
		//连接融云
		UserInfo loginUser=AppPreferences.getLoginUser();
		UserApi p=new UserApi();
		p.getRongCloudToken(loginUser.uuid, new RcTokenCallback(this));
    }
	
}
