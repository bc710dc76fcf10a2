/*
 * Shows the pie progress indicator for one pager image while the image loader fetches it, and
 * hides it when loading completes.
 */
package cn.veldero.trip.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PhotoLoadingListener implements ImageLoadingListener {

    final PhotoViewActivity.ImagePagerAdapter holder;
    final ProgressPieView progressView;

    PhotoLoadingListener(PhotoViewActivity.ImagePagerAdapter holder, ProgressPieView progressView) {
        this.holder = holder;
        this.progressView = progressView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // INVISIBLE keeps the indicator's space in the layout. On failure or cancellation the
        // indicator is not touched, so it stays visible.
        progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
