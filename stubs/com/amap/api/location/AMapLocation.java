/*
 * Stand-in for the AMap location SDK (com.amap.api.location, not served here): one fix, or the
 * error that there is none (error code not 0).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo;
    private String address;
    private String country;
    private String city;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(AMapLocation location) {
        super(location);
        errorCode = location.errorCode;
        errorInfo = location.errorInfo;
        address = location.address;
        country = location.country;
        city = location.city;
    }

    static AMapLocation error(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }
}
