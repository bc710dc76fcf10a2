/*
 * Popup menu refresh entry: reloads CommDetailActivity's WebView, then dismisses the popup window.
 */
package cn.veldero.trip.activity.detail;

import android.view.View;

class CommRefreshListener implements View.OnClickListener {

    final CommDetailActivity activity;

    CommRefreshListener(final CommDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.webView.reload();

        activity.popupWindow.dismiss();
    }

}
