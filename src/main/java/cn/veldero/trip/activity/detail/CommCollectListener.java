/*
 * Popup menu collect entry for CommDetailActivity. A logged-out user is sent to login; otherwise a
 * UserCollectDialog is shown for the detail name and item type, and the popup is dismissed.
 */
package cn.veldero.trip.activity.detail;

import android.text.TextUtils;
import android.view.View;

import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.dialog.UserCollectDialog;

class CommCollectListener implements View.OnClickListener {

    final CommDetailActivity activity;

    CommCollectListener(final CommDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (!AppPreferences.isLogin()) {
            LoginActivity.startLogin(activity.activity);
            return;
        }
        UserCollectDialog dialog = new UserCollectDialog(activity.activity);

        if (!TextUtils.isEmpty(activity.detailName)) {
            dialog.setTargetId(activity.detailName);
        }

        if (activity.itemType != null) {
            dialog.setCollectType(activity.itemType.getType());
        }
        dialog.show();

        // Dismissal happens after show and is skipped on the login path, which leaves the popup
        // open behind the login screen.
        activity.popupWindow.dismiss();
    }

}
