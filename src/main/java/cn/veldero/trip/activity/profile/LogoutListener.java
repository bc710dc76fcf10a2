/*
 * Signs the user out and then refreshes the settings screen; the logout comes first so the refresh
 * reads the signed-out state.
 */
package cn.veldero.trip.activity.profile;

import android.view.View;

import cn.veldero.trip.activity.login.LoginActivity;

class LogoutListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutListener(SettingActivity settingactivity) {
        super();
        this.activity = settingactivity;
    }

    @Override
    public void onClick(View view) {
        LoginActivity.logout();
        activity.refreshLoginState();
    }
}
