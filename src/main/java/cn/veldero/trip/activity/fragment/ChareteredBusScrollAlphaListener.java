/*
 * Fades the detail fragment's title bar by scroll offset: above titleBarHeight it sets alpha 0.9
 * and the back arrow's default colour, otherwise a transparent bar with a white arrow.
 */
package cn.veldero.trip.activity.fragment;

import android.graphics.Color;

import cn.veldero.trip.widget.ObservableScrollView;

class ChareteredBusScrollAlphaListener extends  ObservableScrollView.OnScrollListener {
    private final ChareteredBusDetailFragment fragment;

    ChareteredBusScrollAlphaListener(ChareteredBusDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldL, int oldT) {

        float alpha = 0;

        // Only the vertical offset t counts; with titleBarHeight 120, t = 120 keeps the bar
        // transparent and t = 121 shows it.
        if(t > fragment.titleBarHeight){
            alpha = 0.9f;
            fragment.leftButton.clearColorFilter();
        }else{
            fragment.leftButton.setColorFilter(Color.WHITE);
        }
        fragment.titleBar.setAlpha(alpha);

    }
}
