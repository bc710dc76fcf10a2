/*
 * When the dialog this listener is attached to is cancelled, cancels the contact load task,
 * passing true to cancel.
 */
package cn.veldero.trip.activity.trip;

import android.content.DialogInterface;

class ShareTaskCancelListener implements DialogInterface.OnCancelListener {

    final ShareTrip2ContactActivity.ContactLoadTask task;

    ShareTaskCancelListener(ShareTrip2ContactActivity.ContactLoadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        task.cancel(true);
    }
}
