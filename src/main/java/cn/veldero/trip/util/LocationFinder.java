/*
 * Runs continuous high-accuracy location updates from the AMap client and reports each outcome to
 * a LocationListener, or an error on timeout. startLocation posts a timeout error message and
 * starts updates every 2000 ms. Each fix cancels pending messages, saves a good fix as the last
 * location in AppPreferences, and posts an OK or error message 500 ms later. LocationHandler
 * delivers those messages to the current callback. stopLocation clears messages and callback and
 * destroys the client; both entry points are synchronized.
 */
package cn.veldero.trip.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.welrevo.app.BaseApplication;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.OSLocation;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位类
 */
public class LocationFinder implements AMapLocationListener {
    private boolean started;
    /**
     * Delay in ms before an error is reported if no fix has arrived.
     */
    private long timeoutMillis;

    private AMapLocationClient locationClient;
    private final int MSG_LOCATE_ERROR = 1;
    private final int MSG_LOCATE_OK = 2;
    /**
     * Package-visible so LocationHandler can read it at delivery time; it is null after
     * stopLocation, so late messages are dropped.
     */
    LocationListener callback;
    /**
     * Built in the field initializer with the current thread's Looper, so this object must be
     * constructed on a thread that has one, usually the main thread.
     */
    private Handler handler = new LocationHandler(this);

    public interface LocationListener {

        void onLocated(AMapLocation aMapLocation);

        void onError(String errorMsg);
    }

    public LocationFinder(Activity activity, long timeout) {
        this.timeoutMillis = timeout;
    }

    /**
     * 停止定位
     */
    public synchronized void stopLocation() {
        // Repeated calls are harmless; a stopped finder returns at once.
        if (!started)
            return;

        handler.removeMessages(MSG_LOCATE_ERROR);
        handler.removeMessages(MSG_LOCATE_OK);
        callback = null;
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        started = false;
    }

    public synchronized void startLocation(LocationListener callback) {
        // Restarting tears down the previous client first, so two clients never run together.
        if (started)
            stopLocation();

        this.started = true;
        this.callback = callback;
        // Timeout: if no fix arrives within timeoutMillis, an error message with no payload is
        // delivered, so onError receives an empty string.
        handler.sendEmptyMessageDelayed(MSG_LOCATE_ERROR, this.timeoutMillis);
        if (locationClient == null) {
            locationClient = new AMapLocationClient(BaseApplication.getAppContext());
        }
        locationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Continuous mode: with the 2000 ms interval, onLocated can be called repeatedly until
        // stopLocation.
        option.setOnceLocation(false);
        option.setNeedAddress(false);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        option.setInterval(2000);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Each new result replaces any pending message, including the initial timeout, so only
            // the latest outcome is delivered.
            handler.removeMessages(MSG_LOCATE_OK);
            handler.removeMessages(MSG_LOCATE_ERROR);

            if (aMapLocation.getErrorCode() != 0) {
                LogUtils.logError("locate errorCode=" + aMapLocation.getErrorCode() + " errorInfo:" + aMapLocation.getErrorInfo());
                // The payload is "code=" plus the client's error code, for example "code=12", and
                // becomes the onError text.
                Message msg = handler.obtainMessage(MSG_LOCATE_ERROR, "code=" + aMapLocation.getErrorCode());
                handler.sendMessageDelayed(msg, 500);
            } else {
                handler.removeMessages(MSG_LOCATE_OK);
                LogUtils.logInfo("lat:" + aMapLocation.getLatitude());
                LogUtils.logInfo("lng:" + aMapLocation.getLongitude());
                LogUtils.logInfo("address:" + aMapLocation.getAddress());
                LogUtils.logInfo("country:" + aMapLocation.getCountry() + "  city:" + aMapLocation.getCity());
                LogUtils.logInfo("provider:" + aMapLocation.getProvider());
                Message msg = handler.obtainMessage(MSG_LOCATE_OK, aMapLocation);
                double lat = aMapLocation.getLatitude();
                double lng = aMapLocation.getLongitude();
                OSLocation osLocation = new OSLocation();
                osLocation.lat = lat;
                osLocation.lng = lng;
                osLocation.locateTime = System.currentTimeMillis();
                // Saved before delivery, so the fix is stored even if the listener is gone by
                // then; locateTime is the device clock at this moment.
                AppPreferences.setLastLocation(osLocation);
                // Delivered after 500 ms; a newer result arriving in that window cancels it
                // through the removals above.
                handler.sendMessageDelayed(msg, 500);
            }
        }
    }
}
