/*
 * Takes a picked avatar bitmap, flags RegistCommitActivity as using an avatar, and shows the
 * bitmap in that activity's avatar view.
 */
package cn.veldero.trip.activity.login;

import android.graphics.Bitmap;

import cn.veldero.trip.util.AvatarPicker;

class ImageLoadCallback implements AvatarPicker.AvatarPickCallback {
	final RegistCommitActivity activity;

	ImageLoadCallback(RegistCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoReady(Bitmap b) {
		if (!activity.useAvatar) {
			activity.useAvatar = true;
		}
		activity.avatarView.setImageBitmap(b);
	}
}
