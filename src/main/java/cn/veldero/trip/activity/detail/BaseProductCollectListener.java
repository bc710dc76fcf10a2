/*
 * Handles the popup menu's collect entry. After a login check it opens a collect dialog for the
 * activity's product name and item type, then closes the popup.
 */
package cn.veldero.trip.activity.detail;

import android.text.TextUtils;
import android.view.View;

import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.dialog.UserCollectDialog;

class BaseProductCollectListener implements View.OnClickListener {

	final BaseProductDetailActivity activity;

	BaseProductCollectListener(final BaseProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Without a login the popup stays open and only the login screen is started.
		if (!AppPreferences.isLogin()) {
			LoginActivity.startLogin(activity.host);
			return;
		}
		UserCollectDialog dialog = new UserCollectDialog(activity.host);

		if (!TextUtils.isEmpty(activity.productName)) {
			dialog.setTargetId(activity.productName);
		}

		if (activity.itemType != null) {
			dialog.setCollectType(activity.itemType.getType());
		}
		dialog.show();

		activity.popupWindow.dismiss();
	}

}
