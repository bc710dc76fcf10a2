/*
 * Lets a user pick an avatar by camera or gallery, crops it square and hands back a Bitmap.
 * showPickDialog sends the user's choice through PickDialogListener to openCamera or openGallery.
 * The host must forward its onActivityResult here: a camera or gallery result starts
 * CropImageActivity, and the crop result is decoded and passed to AvatarPickCallback. The camera
 * photo and the crop output share one temp JPEG in the OneStep folder of external storage, which
 * the constructor clears. Request codes 1111, 1112 and 1113 tie each started activity to its
 * result branch.
 */
package cn.veldero.trip.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import cn.welrevo.app.BaseApplication;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.CropImageActivity;
import cn.veldero.trip.app.ErrorHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

/**
 * 头像选择
 */
public class AvatarPicker {
    private static final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/OneStep";
    private static final String tempPhotoPath = storageDir + "/TEMP.jpg";
    /**
     * Weak references keep the picker from holding the host alive; once the host is collected,
     * starting an intent does nothing.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    /**
     * Crop parameters: 30:30 gives a 1:1 ratio, and the crop is asked for a 500 by 500 output.
     */
    private int aspectX = 30;
    private int aspectY = 30;
    private int outX = 500;
    private int outY = 500;

    public interface AvatarPickCallback {
        void onPhotoReady(Bitmap bitmap);
    }

    /**
     * This leaves activityRef non-null, so startIntentForResult takes the activity branch. It also
     * creates the storage folder and removes any leftover temp image, so a stale photo is not
     * cropped.
     */
    public AvatarPicker(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
        cleanTempFile(activity);
    }

    /**
     * Starts from the activity when activityRef is set, otherwise from the fragment; the result
     * then arrives at that component's onActivityResult.
     */
    private void startIntentForResult(Intent intent, int requestCode) {
        if (activityRef == null) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                Fragment fragment = fragmentRef.get();
                fragment.startActivityForResult(intent, requestCode);
            }
        } else if (activityRef.get() != null) {
            Activity activity = activityRef.get();
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 裁剪
     * 
     * @param uri
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent(BaseApplication.getAppContext(), CropImageActivity.class);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("aspectRatioX", aspectX);
        intent.putExtra("aspectRatioY", aspectY);
        // CropImageActivity is told to write to the temp file, the same path the camera photo
        // uses; branch 1113 reads the result back from there.
        intent.putExtra("output_path", getTempFile().getAbsolutePath());
        intent.putExtra("outX", outX);
        intent.putExtra("outY", outY);
        startIntentForResult(intent, 1113);
    }

    /**
     * 从URI解码图片
     */
    private Bitmap decodeUri(Uri selectedImage) {
        Context context = BaseApplication.getAppContext();
        Bitmap bitmap = null;
        // Returns null when the stream cannot be opened, after a toast; a file that opens but does
        // not decode also yields null from BitmapFactory.
        try {
            // 读取uri所在的图片
            bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(selectedImage));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            String errorInfo = BaseApplication.getAppContext().getResources().getString(R.string.sd_card_exception);
            new ErrorHandler().showToast(errorInfo);
        }
        return bitmap;
    }

    private void cleanTempFile(Activity activity) {
        File dir = new File(storageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (getTempFile().exists()) {
            getTempFile().delete();
        }
    }

    private File getTempFile() {
        return new File(storageDir, "TEMP.jpg");
    }

    /**
     * 使用系统照相机拍照获取图片
     */
    final void openCamera() {
        // 利用系统自带的相机应用:拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定照相保存的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile()));
        intent.putExtra(MediaStore.EXTRA_SHOW_ACTION_ICONS, true);
        // The camera writes the full photo into the temp file instead of returning a thumbnail,
        // and branch 1111 crops from that file.
        startIntentForResult(intent, 1111);
    }

    public void deleteTempFile() {
        if (getTempFile().exists()) {
            getTempFile().delete();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, AvatarPickCallback callback) {
        // Any cancel, including backing out of the crop, ends the flow with no callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
        case 1111:// 拍照
            Uri uri = Uri.fromFile(getTempFile());
            startCrop(uri);
            break;
        case 1112: {// 从相册选择头像
            // The gallery returns a content URI in data, which is cropped directly; here the temp
            // file serves only as the crop output.
            startCrop(data.getData());
            break;
        }
        case 1113:// 裁剪完成
            Uri crop = Uri.fromFile(getTempFile());
            Bitmap bitmap = decodeUri(crop);
            // The callback fires only after a crop that decodes to a bitmap.
            if (bitmap != null && callback != null)
                callback.onPhotoReady(bitmap);
            break;
        }
    }

    public void showPickDialog(Activity activity) {
        // Items come from R.array.photo_pick; PickDialogListener treats positions 0, 1 and 2 as
        // camera, gallery and cancel.
        AlertDialog dlg = new AlertDialog.Builder(activity).setTitle("请选择").setItems(R.array.photo_pick, new PickDialogListener(this)).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    /**
     * Same location as getTempFile, returned as a string.
     */
    public String getTempPath() {
        return tempPhotoPath;
    }

    public void openGallery() {
        // 从相册选取
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startIntentForResult(intent, 1112);
    }
}
