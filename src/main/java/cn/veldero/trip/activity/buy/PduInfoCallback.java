/*
 * Receives the result of loading order info for the confirm activity. On failure it reports the
 * error, hides the progress indicator and shows the failure layout. On success it reveals the
 * bottom bar and scroll view, stores the result in orderInfo and then calls showOrderInfo.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.veldero.trip.entity.TripPduInfo4Order;

class PduInfoCallback extends TaskManager.SimpleTaskCallback<TripPduInfo4Order> {

    final TripPduConfirmActivity activity;

    PduInfoCallback(TripPduConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError2(BaseException e) {
        activity.handleException(e);
        activity.hideProgress();
        activity.failLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(TripPduInfo4Order pduInfo) {
        activity.hideProgress();

        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.scrollView.setVisibility(View.VISIBLE);

        activity.orderInfo = pduInfo;

        activity.showOrderInfo();
    }
}
