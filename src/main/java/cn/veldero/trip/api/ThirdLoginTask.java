/*
 * Background worker for a third-party login: work reads four strings from its arguments, sends
 * them with an empty account field in a UserThirdLogin request and returns the whole loaded
 * response instead of a data field.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataLoader;
import cn.veldero.trip.entity.jsonentity.UserThirdLogin;

class ThirdLoginTask implements TaskManager.TaskWorker<String, UserThirdLogin>{
	final UserApi userApi;
	ThirdLoginTask(UserApi api){
		this.userApi = api;
	}

	@Override
	public UserThirdLogin work(String... argv) throws BaseException {
		UserThirdLogin para = new UserThirdLogin();
		// argv must hold at least four strings in order code, user id, nick name and avatar; fewer
		// throws ArrayIndexOutOfBoundsException.
		para.addParam("tp_code", argv[0]);
		para.addParam("tp_user_id", argv[1]);
		para.addParam("tp_nick_name", argv[2]);
		para.addParam("tp_avatar", argv[3]);
		// tp_account is sent as an empty string whatever the arguments hold.
		para.addParam("tp_account", "");
		DataLoader<?> content = new DataLoader<UserThirdLogin>(para);
		return (UserThirdLogin) content.load(para.getReqMapParam(), false,null);
	}

}
