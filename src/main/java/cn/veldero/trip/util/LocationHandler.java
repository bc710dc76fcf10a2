/*
 * Delivers LocationFinder's messages to its current listener on the handler's thread: what 1 is an
 * error carrying the message object's text, and what 2 is a successful AMapLocation.
 */
package cn.veldero.trip.util;

import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;

/**
 * 定位句柄
 */
class LocationHandler extends Handler {
    final LocationFinder locator;

    LocationHandler(LocationFinder finder) {
        locator = finder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Cases 1 and 2 match LocationFinder's MSG_LOCATE_ERROR and MSG_LOCATE_OK; a null
            // callback means the finder was stopped, and the message is dropped.
            case 1:
                if (locator.callback != null) {
                    // The timeout message carries no object, which gives an empty error text.
                    String errorMsg = msg.obj != null ? msg.obj.toString() : "";
                    locator.callback.onError(errorMsg);
                }
                break;
            case 2:
                if (locator.callback != null) {
                    AMapLocation aMapLocation = (AMapLocation) msg.obj;
                    locator.callback.onLocated(aMapLocation);
                }
                break;
            default:
                break;
        }
    }
}
