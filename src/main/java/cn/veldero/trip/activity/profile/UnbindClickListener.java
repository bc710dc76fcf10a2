/*
 * On click, sends the activity's stored third-party account id, nickname and avatar to bindAccount
 * for the logged-in user, with an UnbindCallback receiving the same values.
 */
package cn.veldero.trip.activity.profile;

import android.view.View;

import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

class UnbindClickListener implements View.OnClickListener {
    final UnbindActivity activity;

    UnbindClickListener(UnbindActivity unbindactivity) {
        super();
        this.activity = unbindactivity;
    }

    @Override
    public void onClick(View view) {
        UserInfo user = AppPreferences.getLoginUser();
        // The type goes to bindAccount as the string "2" and to UnbindCallback as the int 2; keep
        // the two in step when changing it.
        String tpType = String.valueOf(2);
        activity.thirdPartyBinder.bindAccount(user.uuid, user.token, tpType,
                activity.tpUserId, activity.tpNickName, activity.tpAvatar,
                activity.new UnbindCallback(2,
                        activity.tpNickName, activity.tpAvatar,
                        activity.tpUserId));
    }
}
