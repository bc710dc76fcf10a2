/*
 * Handles the avatar upload reply for UserBaseInfoActivity, reaching the activity through the
 * AvatarPickCallback that started the upload. Both outcomes hide the progress indicator; failure
 * passes the exception to the activity's handler.
 */
package cn.veldero.trip.activity.profile;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.jsonentity.UserUpdateAvatar;

class AvatarUploadCallback extends TaskManager.SimpleTaskCallback<UserUpdateAvatar> {

	final AvatarPickCallback avatarCallback;
	final UserInfo userInfo;
	
	AvatarUploadCallback(AvatarPickCallback avatarCallback,
			UserInfo userInfo) {
		this.avatarCallback = avatarCallback;
		this.userInfo = userInfo;
	}
	
	@Override
	public void onError2(BaseException ex) {
		avatarCallback.activity.hideProgress();
		ex.printStackTrace();
		avatarCallback.activity.handleException(ex);
	}

	@Override
	public void onSuccess(UserUpdateAvatar result) {
		avatarCallback.activity.hideProgress();
		
		// The user record read when the upload began gets the value from result.data.data and is
		// saved back as the login user before the screen is redrawn from preferences.
		userInfo.avatar = result.data.data;
		AppPreferences.setLoginUser(userInfo);
		// refresh
		avatarCallback.activity.showUserInfo();
		// The temp file is deleted only on success; after a failure it stays in place.
		avatarCallback.activity.avatarPicker.deleteTempFile();
	}

}
