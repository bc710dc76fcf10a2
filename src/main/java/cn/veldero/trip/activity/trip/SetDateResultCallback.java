/*
 * Closes the set-date screen once the date update task reports back, or reports the error on
 * failure.
 */
package cn.veldero.trip.activity.trip;

import android.app.Activity;
import android.content.Intent;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;

class SetDateResultCallback extends TaskManager.SimpleTaskCallback<Void> {

    final TripScheduleSetDateActivity activity;
    final String date;

    SetDateResultCallback(TripScheduleSetDateActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void onError2(BaseException be) {
        // On error the exception goes to the activity's handler first, and only then is the
        // progress indicator hidden.
        activity.handleException(be);
        activity.hideProgress();
    }

    @Override
    public void onSuccess(Void result) {
        activity.hideProgress();
        // The result always carries the chosen date under "date". "needRefresh" set to true is
        // added only when the screen was opened from a history trip. The activity then returns
        // RESULT_OK and finishes.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("date", date);
        if (activity.fromHistoryTrip) {
            resultIntent.putExtra("needRefresh", true);
        }
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
