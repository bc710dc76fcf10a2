/*
 * Decodes the image at the activity's sourceUri on a background thread, sized for the crop view,
 * and posts the bitmap to the activity's handler as message 1. The stream is read twice: once for
 * bounds only, then again for a subsampled decode, whose result is scaled to the target width. The
 * message is sent from the finally block, so the handler receives one even on failure, with a null
 * bitmap if the failure came before decoding.
 */
package cn.veldero.trip.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.InputStream;

import cn.welrevo.utils.BitmapUtils;
import cn.welrevo.utils.IoUtils;
import cn.welrevo.utils.LogUtils;

class ImageDecodeThread extends Thread {

    final CropImageActivity activity;

    final ImageSize size;

    ImageDecodeThread(CropImageActivity activity, ImageSize size) {
        this.activity = activity;
        this.size = size;
    }

    @Override
    public void run() {
        // 解码图片
        InputStream is = null;

        Bitmap hugeBitmap = null;
        Bitmap bitmap = null;
        try {
            is = activity.getContentResolver().openInputStream(activity.sourceUri);

            // 首先只获取图片宽高
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels. It uses
            // up the stream, which is why the stream is closed and reopened for the real decode.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(is, null, options);
            is.close();

            int sourceHeight = options.outHeight;
            int sourceWidth = options.outWidth;

            // viewRect大小，即裁剪界面的宽高
            int desHeight = size.getHeight();
            int desWidth = size.getWidth(); // 由于是原比例加载，因此高度无需关心

            LogUtils.logDebug("origin width:" + sourceWidth + "   height:" + sourceHeight);
            // 计算缩放比例
            int sampleSize = 1;
            // The sample size doubles until both sides are within 1.5 times the target. For a
            // 4000x3000 source and a 1080x1920 view: at 1, 3000 > 2880; at 2, 2000 > 1620; at 4,
            // 1000 and 750 both fit, so the image decodes at about 1000x750.
            if (sourceHeight > desHeight || sourceWidth > desWidth) {
                // 缩放
                while (sourceHeight / sampleSize > desHeight * 1.5 || sourceWidth / sampleSize > desWidth * 1.5) {
                    sampleSize *= 2;
                }
            }

            LogUtils.logDebug("sampleSize:" + sampleSize);

            // 加载图片
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            is = activity.getContentResolver().openInputStream(activity.sourceUri);

            hugeBitmap = BitmapFactory.decodeStream(is, null, options);
            bitmap = hugeBitmap;

            // 按宽度缩放
            if (hugeBitmap != null) {
                // scaleToWidth can return the same bitmap. The decoded one is recycled only when a
                // different bitmap comes back, so the bitmap that is posted is never recycled
                // here.
                bitmap = BitmapUtils.scaleToWidth(hugeBitmap, desWidth);
                if (hugeBitmap != bitmap) {
                    hugeBitmap.recycle();
                }
            }

            // 关闭输入流
            is.close();
            is = null;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Closes any stream still open after an exception; on the success path is has already
            // been closed and set to null.
            IoUtils.closeQuietly(is);

            // update view
            Message msg = activity.handler.obtainMessage(1, bitmap);
            activity.handler.sendMessage(msg);

        }
    }

}
