/*
 * Popup menu entry that reloads the detail page's WebView and then closes the popup window.
 */
package cn.veldero.trip.activity.detail;

import android.view.View;

class BaseProductRefreshListener implements View.OnClickListener {

	final BaseProductDetailActivity activity;

	BaseProductRefreshListener(final BaseProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.webView.reload();

		activity.popupWindow.dismiss();
	}

}
