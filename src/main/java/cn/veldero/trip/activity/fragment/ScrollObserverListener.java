/*
 * Fades the detail fragment's title bar with its scroll position. Once the scroll passes
 * titleBarHeight, the background shows at 0.9 alpha and the back button's tint is cleared.
 * Otherwise the background is hidden and the button is tinted white.
 */
package cn.veldero.trip.activity.fragment;

import android.graphics.Color;

import cn.veldero.trip.widget.ObservableScrollView;

class ScrollObserverListener extends ObservableScrollView.OnScrollListener {
	final TicketActDetailFragment2 fragment;

	ScrollObserverListener(TicketActDetailFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView,
			int x, int y, int oldx, int oldy) {
		float alpha = 0;
		if (y > fragment.titleBarHeight) {
			alpha = 0.9f;
			fragment.backButton.clearColorFilter();
		} else {
			alpha = 0;
			fragment.backButton.setColorFilter(Color.WHITE);
		}
		fragment.titleBackground.setAlpha(alpha);
	}
}
