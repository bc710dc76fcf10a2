/*
 * Callback for RongIM's set-conversation-to-top request that only logs the result: an error line
 * on failure, and on success a line written after casting the result to Boolean.
 */
package cn.veldero.trip.activity.fragment;

import android.util.Log;

import cn.welrevo.utils.LogUtils;
import io.rong.imlib.RongIMClient;

class SetTopCallback extends RongIMClient.ResultCallback {
    final MessageFragment fragment;
    SetTopCallback(MessageFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        LogUtils.logError("DemoContext Set top Error");
    }
    @Override
    public void onSuccess(Object o) {
        onSetTopSuccess((Boolean)o);
    }
    public void onSetTopSuccess(Boolean success)
    {
        Log.e("DemoContext", "Set top success");
    }
};
