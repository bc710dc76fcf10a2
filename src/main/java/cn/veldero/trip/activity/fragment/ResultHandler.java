/*
 * Handler that passes weather forecast results to the detail fragment. The no-argument Handler
 * constructor binds it to the looper of the thread that creates it.
 */
package cn.veldero.trip.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class ResultHandler extends Handler {
    final TripDetailFragment owner;

    ResultHandler(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 0 carries "resultStr" and "woeidArr" in its data bundle; an empty result is
            // dropped and other message codes are ignored.
            case 0:
                String resultStr = msg.getData().getString("resultStr");
                String[] woeidArr = msg.getData().getStringArray("woeidArr");
                if (!TextUtils.isEmpty(resultStr)) {
                    owner.applyWeatherForecast(resultStr, woeidArr);
                }
                break;
        }
    }
}
