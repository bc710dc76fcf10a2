/*
 * On click, shows a progress indicator and asks the service to share the activity's trip with the
 * contact's phone number. The request uses the logged-in user's uuid and token, and ShareCallback
 * handles the reply.
 */
package cn.veldero.trip.activity.trip;

import android.view.View;

import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.jsonentity.GetContact;

class ShareContactClickListener implements View.OnClickListener {

    final ShareTrip2ContactActivity activity;
    final GetContact.ContactItem contactItem;

    ShareContactClickListener(ShareTrip2ContactActivity activity, GetContact.ContactItem contactItem) {
        this.activity = activity;
        this.contactItem = contactItem;
    }

    @Override
    public void onClick(View view) {
        activity.showProgress("分享中...", false, null);
        // The user is used without a null check, so a logged-in user must exist when this runs.
        UserInfo user = AppPreferences.getLoginUser();
        activity.service.shareUserTrip(user.uuid, user.token, activity.tripId,
                contactItem.phoneNum, activity.new ShareCallback());
    }
}
