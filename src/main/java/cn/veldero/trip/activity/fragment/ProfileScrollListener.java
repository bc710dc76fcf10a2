/*
 * Hides the profile's title bar while scrolling down past the top header, and shows it again while
 * scrolling up above that point.
 */
package cn.veldero.trip.activity.fragment;

import android.view.View;

import cn.veldero.trip.widget.ObservableScrollView;

class ProfileScrollListener extends ObservableScrollView.OnScrollListener {

    final UserProfileFragment fragment;

    ProfileScrollListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        // The threshold is the header height minus the title bar height. For example, a 600 px
        // header and a 150 px bar give 450, so scrolling down past y = 450 hides the bar.
        final int height = fragment.topLayout.getHeight() - fragment.titleLayout.getHeight();
        //滚动
        if (y > oldY && y > height) {
            // Visibility changes only when it differs from the current value. Scrolls that meet
            // neither condition leave the bar as it is.
            if (fragment.titleLayout.getVisibility() != View.INVISIBLE) {
                fragment.titleLayout.setVisibility(View.INVISIBLE);
            }
        } else if (y < oldY && y < height) {
            if (fragment.titleLayout.getVisibility() != View.VISIBLE) {
                fragment.titleLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
