/*
 * Front for user profile calls: info updates, profile reads and phone rebinding each run a fresh
 * task through executeParallel, while avatar upload skips tasks and calls XUtilsTransfer.upload
 * directly.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.net.XUtilsTransfer;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.jsonentity.UserRebindPhone;
import cn.veldero.trip.entity.jsonentity.UserUpdateAvatar;

import java.io.File;

public class UserService extends TaskManager
{
	public void updateUserInfo(UserInfo info, SimpleTaskCallback<UserInfo> callback, boolean checkNickName)
	{
		executeParallel("updateuserinfo", callback, new UpdateUserInfoTask(this, info, checkNickName));
	}
	
	public void getUserInfo(String userId, String token, SimpleTaskCallback<UserInfo> callback)
	{
		// userId and token follow the worker as trailing arguments in the order GetUserInfoTask
		// reads them, params[0] then params[1].
		executeParallel("getuserinfo", callback, new GetUserInfoTask(this), userId, token);
	}
	
	public void updateAvatar(String userId, String token, String localPath, SimpleTaskCallback<UserUpdateAvatar> callback)
	{
		UserUpdateAvatar obj = new UserUpdateAvatar();
		obj.addParam("user_id", userId);
		obj.addParam("user_token", token);
		
		// When ValidationUtils.isEmpty2 reports the path empty, no upload starts and the callback
		// gets a BaseException through onError2.
		if (!ValidationUtils.isEmpty2(localPath))
		{
			File localFile = new File(localPath);
			String fileType = XUtilsTransfer.getMimeType(localPath);
			// Parameters come from obj while a new UserUpdateAvatar is passed alongside; the file
			// goes under field "file" named "img.jpg" whatever its real name, with the MIME type
			// taken from the path.
			XUtilsTransfer.upload(AppConfig.apiBaseUrl, new UserUpdateAvatar(), obj.getReqMapParam(), null, "file", "img.jpg",
					localFile, fileType, callback);
		}
		else
		{
			callback.onError2(new BaseException("图片为空"));
		}
	}
	
	public void rebindPhone(String newPhone, String code, String userId, String userToken, SimpleTaskCallback<UserRebindPhone> callback)
	{
		// The argument order phone, code, user id, token matches how RebindPhoneTask indexes
		// params.
		executeParallel("userRebindPhone", callback, new RebindPhoneTask(this), newPhone, code, userId, userToken);
	}
}
