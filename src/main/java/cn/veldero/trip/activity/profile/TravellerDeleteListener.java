/*
 * Deletes one saved traveller when its delete control is clicked, showing a progress indicator
 * while the request runs.
 */
package cn.veldero.trip.activity.profile;

import android.view.View;

import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.Traveller;
import cn.veldero.trip.entity.UserInfo;

class TravellerDeleteListener implements View.OnClickListener {
    final CommTravellersActivity activity;
    final Traveller traveller;
    final int position;

    TravellerDeleteListener(CommTravellersActivity commTravellersActivity, Traveller traveller, int position) {
        super();
        this.activity = commTravellersActivity;
        this.traveller = traveller;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.showProgress("删除中...", false, null);
        UserInfo user = AppPreferences.getLoginUser();
        // Uses the login user's uuid and token for the request; a DeleteCallback bound to this
        // activity receives the row position captured when the listener was built.
        activity.adapter.deleteTraveller(user.uuid, user.token, traveller, activity.new DeleteCallback(position));
    }
}
