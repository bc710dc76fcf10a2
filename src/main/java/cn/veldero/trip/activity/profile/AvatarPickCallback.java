/*
 * Receives the picked avatar and starts its upload: shows a progress indicator and sends the
 * picker's temp file path, with the logged-in user's uuid and token, to the activity's profile
 * API; AvatarUploadCallback handles the reply.
 */
package cn.veldero.trip.activity.profile;

import android.graphics.Bitmap;

import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.util.AvatarPicker;

class AvatarPickCallback implements AvatarPicker.AvatarPickCallback {

	final UserBaseInfoActivity activity;
	
	AvatarPickCallback(UserBaseInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPhotoReady(Bitmap bitmap) {
		
		UserInfo userInfo = AppPreferences.getLoginUser();
		activity.showProgress("", false, null);
		activity.profileApi.updateAvatar(userInfo.uuid, userInfo.token, 
				activity.avatarPicker.getTempPath(), 
				new AvatarUploadCallback(this, userInfo));
		
	}

}
