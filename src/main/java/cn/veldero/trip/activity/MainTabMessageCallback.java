/*
 * Receives an integer count from the RongIM client and hands it to the main tab activity's handler
 * as a message whose what is 1 and whose obj is the count.
 */
package cn.veldero.trip.activity;

import android.os.Message;

import io.rong.imlib.RongIMClient;

class MainTabMessageCallback extends RongIMClient.ResultCallback<Integer> {

    final MainTabActivity activity;

    MainTabMessageCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    /**
     * Sending through the handler delivers the update on the handler's thread instead of the
     * thread that ran the callback.
     */
    public void notifyTab(Integer total) {
        Message msg = new Message();
        msg.obj = total;
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }

    @Override
    public void onSuccess(Integer integer) {
        notifyTab(integer);
    }
}
