/*
 * Saves a gender picked from a dialog list as the user's sex on a clone of info, which replaces
 * the activity's userInfo before the update request is sent.
 */
package cn.veldero.trip.activity.profile;

import android.content.DialogInterface;

import cn.veldero.trip.entity.UserInfo;

class GenderChangeListener implements DialogInterface.OnClickListener {
    final UserBaseInfoActivity activity;
    final UserInfo info;

    GenderChangeListener(UserBaseInfoActivity userBaseInfoActivity, UserInfo userInfo) {
        super();
        this.activity = userBaseInfoActivity;
        this.info = userInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.userInfo = (UserInfo) info.clone();
            // The item index is 0-based, so the first choice (which = 0) becomes sex 1 and the
            // second becomes 2.
            activity.userInfo.sex = which + 1;
            activity.requestUserInfo();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }
}
