/*
 * Handles the avatar picker dialog: position 0 opens the camera, 1 the gallery, and 2 only closes
 * the dialog. Both picking paths first require writable external storage, because the photo and
 * the crop output go to a temp file there.
 */
package cn.veldero.trip.util;

import android.content.DialogInterface;

import cn.welrevo.app.BaseApplication;
import cn.welrevo.utils.DeviceUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.app.ErrorHandler;

class PickDialogListener implements DialogInterface.OnClickListener {
    final AvatarPicker picker;

    PickDialogListener(AvatarPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:// 拍照
            // The dialog is dismissed before the storage check, so on failure the user sees only
            // the toast and must reopen it.
            dialog.dismiss();
            if (!DeviceUtils.isExternalStorageWritable()) {
                String errorInfo = BaseApplication.getAppContext().getResources().getString(R.string.no_sd_card);
                new ErrorHandler().showToast(errorInfo);
                break;
            }
            picker.openCamera();
            break;
        case 1:// 相册
            dialog.dismiss();
            if (!DeviceUtils.isExternalStorageWritable()) {
                String errorInfo = BaseApplication.getAppContext().getResources().getString(R.string.no_sd_card);
                new ErrorHandler().showToast(errorInfo);
                break;
            }
            picker.openGallery();
            break;
        // Cancel item: closes without picking.
        case 2:
            dialog.dismiss();
            break;
        default:
            break;
        }
    }
}
