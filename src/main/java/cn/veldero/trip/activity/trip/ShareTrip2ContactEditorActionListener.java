/*
 * On an editor action, hides the keyboard and filters the contact list. Returning false leaves the
 * action unconsumed, so the editor's default handling still runs.
 */
package cn.veldero.trip.activity.trip;

import android.view.KeyEvent;
import android.widget.TextView;

import cn.welrevo.utils.DeviceUtils;

class ShareTrip2ContactEditorActionListener implements TextView.OnEditorActionListener {

    final ShareTrip2ContactActivity activity;

    ShareTrip2ContactEditorActionListener(ShareTrip2ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        DeviceUtils.hideSoftInput(activity);
        activity.filterContacts();
        return false;
    }
}
