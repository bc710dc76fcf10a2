/*
 * Finishes hiding the search view of a BasePullToRefreshTwoFragment. The view stays visible while
 * the animation plays and becomes GONE only at the end, when its tag is cleared and searchVisible
 * turns false.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final BasePullToRefreshTwoFragment fragment;

    HideAnimationListener(BasePullToRefreshTwoFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.searchView.setVisibility(View.GONE);
        fragment.searchView.setTag(null);
        fragment.searchVisible = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
