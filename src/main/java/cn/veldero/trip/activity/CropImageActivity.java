/*
 * Lets the user crop an image at a fixed aspect ratio and reports success to the caller. onCreate
 * reads the data URI and the ratio, output size and path extras, shows a progress dialog and
 * starts ImageDecodeThread for a screen-sized area. CropHandler receives the decoded bitmap as
 * message 1 and the end of saving as message 2. onDone hands the cropped bitmap to
 * ImageSaveThread, and returnResult then closes with RESULT_OK and no data intent.
 */
package cn.veldero.trip.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;

import com.edmodo.cropper.CropImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.lang.ref.WeakReference;

@SuppressWarnings("deprecation")
public class CropImageActivity extends BaseTripActivity {

	@ViewInject(R.id.layout_cropview)
	FrameLayout cropContainer;

	Uri sourceUri;
	CropImageView cropView;
	int aspectRatioX, aspectRatioY;
	String outputPath;
	int outWidth, outHeight;
	/**
	 * When the extras are absent, these defaults give a 10:10, i.e. square, crop box and a 500 by
	 * 500 output.
	 */
	final int defaultAspectRatio = 10;
	final int defaultOutWidth = 500;
	final int defaultOutHeight = 500;

	/**
	 * Created together with the activity, so the background threads can post results to the main
	 * thread through it.
	 */
	CropHandler handler = new CropHandler(this);

	private void showBitmap(Bitmap bitmap) {
		hideProgress();
		// A null bitmap means decoding failed; the user is told and the screen closes.
		if (bitmap == null) {
			showToast("图片加载失败,换张图片试试");
			this.finish();
		} else {
			cropView = new CropImageView(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			cropContainer.addView(cropView);
			LogUtils.logDebug("Bitmap height:" + bitmap.getHeight());
			LogUtils.logDebug("Bitmap width:" + bitmap.getWidth());
			cropView.setImageBitmap(bitmap);
			// Fixing the ratio makes the crop box keep aspectRatioX:aspectRatioY.
			cropView.setFixedAspectRatio(true);
			cropView.setGuidelines(1);
			cropView.setAspectRatio(aspectRatioX, aspectRatioY);
		}
	}

	static class CropHandler extends Handler {
		/**
		 * Held weakly so a pending message does not keep a finished activity alive; messages that
		 * arrive after it is collected are dropped.
		 */
		WeakReference<CropImageActivity> activityRef;

		public CropHandler(CropImageActivity activity) {
			activityRef = new WeakReference<CropImageActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CropImageActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case 1:
					// 展示图片
					activity.showBitmap((Bitmap) msg.obj);
					break;
				case 2:
					// 处理结果
					activity.returnResult();
					break;
				default:
					break;
				}
			}
		}
	}

	private void returnResult() {
		hideProgress();
		setResult(Activity.RESULT_OK);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);

		ViewUtils.inject(this);

		sourceUri = getIntent().getData();
		aspectRatioX = getIntent().getIntExtra("aspectRatioX", defaultAspectRatio);
		aspectRatioY = getIntent().getIntExtra("aspectRatioY", defaultAspectRatio);
		outWidth = getIntent().getIntExtra("outX", defaultOutWidth);
		outHeight = getIntent().getIntExtra("outY", defaultOutHeight);
		outputPath = getIntent().getStringExtra("output_path");
		LogUtils.logDebug("imgUrl:" + sourceUri.toString());
		LogUtils.logDebug("aspectRatioX:" + aspectRatioX);
		LogUtils.logDebug("aspectRatioY:" + aspectRatioY);
		LogUtils.logDebug("output_path:" + outputPath);
		LogUtils.logDebug("outX:" + outWidth);
		LogUtils.logDebug("outY:" + outHeight);
		// The target area is the full screen minus the status bar and a 44dp bar, e.g. 1080x1920
		// with a 75px status bar at density 3 gives 1080x1713.
		ImageSize size = new ImageSize((int) DeviceUtils.getScreenWidth(), (int) DeviceUtils.getScreenHeight() - DeviceUtils.getStatusBarHeight(this) - DeviceUtils.dpToPx(44f, this));
		LogUtils.logDebug(size.toString());

		// Not cancelable; it stays until showBitmap or returnResult hides it.
		showProgress("载入中...", false, null);
		new ImageDecodeThread(this, size).start();

	}

	@OnClick(R.id.btn_cancel)
	void onCancel(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cropView != null) {
			// Drops the view's reference to the bitmap on teardown.
			cropView.setImageBitmap(null);
			cropView.removeAllViews();
		}
	}

	@OnClick(R.id.btn_done)
	void onDone(View v) {
		// cropView exists only after a non-null bitmap was shown; a null crop result does nothing.
		Bitmap croppedImage = cropView.getCroppedImage();
		if (croppedImage != null) {
			showProgress("保存中...", false, null);
			new ImageSaveThread(this, croppedImage).start();
		}
	}

}
