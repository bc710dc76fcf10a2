/*
 * Switches the title bar between two states, with no gradual fade. Past titleBarHeight of scroll
 * it shows at 0.9 alpha with the back icon's tint cleared; otherwise it is transparent with a
 * white back icon.
 */
package cn.veldero.trip.activity.fragment;

import android.graphics.Color;

import cn.veldero.trip.widget.ObservableScrollView;

class ScrollChangeListener extends ObservableScrollView.OnScrollListener {
    final AirportPickupDetailFragment fragment;

    ScrollChangeListener(AirportPickupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt) {
        float alpha = 0f;
        if (t > fragment.titleBarHeight) {
            alpha = 0.9f;
            fragment.backButton.clearColorFilter();
        } else {
            fragment.backButton.setColorFilter(Color.WHITE);
        }
        fragment.titleBarLayout.setAlpha(alpha);
    }
}
