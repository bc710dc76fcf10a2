/*
 * Stand-in for the AMap location SDK (com.amap.api.location, not served here): how a client
 * locates. Only "once" and the interval between fixes change what the stand-in client does.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    boolean onceLocation;
    long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    /**
     * Ignored; AMap fills the address when true.
     */
    public void setNeedAddress(boolean needAddress) {
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    public void setMockEnable(boolean mockEnable) {
    }

    /** Milliseconds between fixes. */
    public void setInterval(long interval) {
        this.interval = interval;
    }
}
