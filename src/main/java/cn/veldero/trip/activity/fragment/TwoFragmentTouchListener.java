/*
 * Sends every touch on the view to the fragment's gestureDetector and returns its result, so a
 * touch is consumed only when the detector handled it.
 */
package cn.veldero.trip.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

class TwoFragmentTouchListener implements View.OnTouchListener {
    final BasePullToRefreshTwoFragment fragment;

    TwoFragmentTouchListener(BasePullToRefreshTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return fragment.gestureDetector.onTouchEvent(event);
    }
}
