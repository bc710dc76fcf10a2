/*
 * Routes clicks on the shared title bar of a profile list screen: the left button closes the
 * screen and the right text button asks it to add an entry.
 */
package cn.veldero.trip.activity.profile;

import android.view.View;

import cn.veldero.trip.R;

class ProfileClickListener implements View.OnClickListener {
    final ProfileListActivity activity;

    ProfileClickListener(ProfileListActivity profilelistactivity) {
        super();
        this.activity = profilelistactivity;
    }

    @Override
    public void onClick(View view) {
        // Any other view id is ignored.
        switch (view.getId()) {
            case R.id.comm_btn_left: {
                activity.finish();
                break;
            }
            case R.id.comm_txt_btn_right: {
                activity.onAddClick();
                break;
            }
        }
    }
}
