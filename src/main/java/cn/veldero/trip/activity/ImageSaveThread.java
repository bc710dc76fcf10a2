/*
 * Scales the cropped bitmap to the activity's outWidth and outHeight on a background thread,
 * writes it to outputPath, recycles the scaled result and sends message 2 to the handler. On an
 * IOException only the stack trace is printed and no message is sent.
 */
package cn.veldero.trip.activity;

import android.graphics.Bitmap;

import java.io.IOException;

import cn.welrevo.utils.BitmapUtils;

class ImageSaveThread extends Thread {

    final CropImageActivity activity;

    final Bitmap bitmap;

    ImageSaveThread(CropImageActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            // 首先对收拾进行缩放
            Bitmap destImage = Bitmap.createScaledBitmap(bitmap, activity.outWidth, activity.outHeight, true);
            BitmapUtils.saveBitmap(destImage, activity.outputPath);

            // release
            destImage.recycle();

            // completed
            activity.handler.sendEmptyMessage(2);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
