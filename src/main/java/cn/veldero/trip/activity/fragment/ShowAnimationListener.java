/*
 * Finishes showing the search view of a BasePullToRefreshTwoFragment. When the animation ends, it
 * makes the view visible, clears its tag and sets searchVisible to true.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final BasePullToRefreshTwoFragment fragment;

    ShowAnimationListener(BasePullToRefreshTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.searchView.setVisibility(View.VISIBLE);
        fragment.searchView.setTag(null);
        fragment.searchVisible = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
