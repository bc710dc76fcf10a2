/*
 * Stand-in for the AMap location SDK (com.amap.api.location, not served here). Once started it
 * reports, on the main thread, the location that the setting LOCATION gives to the listener the
 * code registered: once, or again every interval until stopped. With LOCATION null there is no
 * fix, and the listener gets an error (code 12).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** The setting: where this device is (latitude and longitude set on it), or null for nowhere. */
    public static volatile AMapLocation LOCATION;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) {
                return;
            }
            AMapLocation setting = LOCATION;
            listener.onLocationChanged(setting != null ? new AMapLocation(setting)
                    : AMapLocation.error(12, "no location set"));
            if (started && !option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
