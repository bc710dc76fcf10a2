/*
 * Click handler for the confirm button of the delete dialog. It sends a request to remove one
 * schedule entry from the logged-in user's schedule, and passes the row's header-adjusted list
 * position to the list fragment's DeleteCallback.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.UserScheduleInfo;

class DeleteConfirmListener implements View.OnClickListener {
    final TripListItemLongClickListener outer;
    final UserScheduleInfo info;
    final int position;

    DeleteConfirmListener(TripListItemLongClickListener outer, UserScheduleInfo info, int position) {
        this.outer = outer;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The login user is read at click time; a null user here would throw on the uuid access.
        UserInfo loginUser = AppPreferences.getLoginUser();
        outer.fragment.api.deleteFromMySchedule(loginUser.uuid, loginUser.token, info.id, outer.fragment.new DeleteCallback(position));
    }
}
