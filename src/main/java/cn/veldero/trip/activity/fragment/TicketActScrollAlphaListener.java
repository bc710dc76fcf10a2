/*
 * Scroll listener that puts the owning ticket fragment's title bar into one of two fixed states
 * rather than fading it step by step.
 */
package cn.veldero.trip.activity.fragment;

import android.graphics.Color;

import cn.veldero.trip.widget.ObservableScrollView;

/**
 * 优化:在ScrollView滑动的时候,改变标题图片的透明度和颜色
 */
class TicketActScrollAlphaListener extends ObservableScrollView.OnScrollListener {
    final TicketActDetailFragment detailFragment;

    TicketActScrollAlphaListener(TicketActDetailFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float alpha;
        // The comparison is strict. With titleBarHeight 100, scrollY 100 keeps a transparent title
        // and a white-tinted back button, while scrollY 101 gives alpha 0.9 and the button's own
        // colours.
        if (scrollY > detailFragment.titleBarHeight) {
            alpha = 0.9F;
            detailFragment.commBackButton.clearColorFilter();
        } else {
            alpha = 0.0F;
            detailFragment.commBackButton.setColorFilter(Color.WHITE);
        }

        detailFragment.titleLayout.setAlpha(alpha);
    }
}
