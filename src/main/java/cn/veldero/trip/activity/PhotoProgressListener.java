/*
 * Turns the image loader's progress counts into a percentage shown on the pie view.
 */
package cn.veldero.trip.activity;

import android.view.View;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class PhotoProgressListener implements ImageLoadingProgressListener {

    final PhotoViewActivity.ImagePagerAdapter holder;
    final ProgressPieView progressView;

    PhotoProgressListener(PhotoViewActivity.ImagePagerAdapter holder, ProgressPieView progressView) {
        this.holder = holder;
        this.progressView = progressView;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {

        // The math is done in double, so current times 100 cannot overflow an int and the fraction
        // survives until the cast. For example, 1536 of 4096 gives 37.5, which is set as 37.
        int percent = (int) (current * 100.0 / total);
        progressView.setProgress(percent);
    }
}
