/*
 * Clears the owner's tracked progress dialog when it is dismissed. It does so only if the
 * dismissed dialog is the one currently tracked, so a replacement dialog stays tracked.
 */
package cn.veldero.trip.app;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
    final ProgressDialogHelper owner;

    ProgressDismissListener(ProgressDialogHelper dialogHelper) {
        this.owner = dialogHelper;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (owner.progressDialog != null && owner.progressDialog == dialogInterface) {
            owner.progressDialog = null;
        }
    }
}
