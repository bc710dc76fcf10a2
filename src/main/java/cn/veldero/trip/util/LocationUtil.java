/*
 * Holds a location exception type and a straight-line distance helper built on the platform's
 * Location.distanceBetween.
 */
package cn.veldero.trip.util;

import android.location.Location;

import cn.welrevo.Exception.BaseException;

/**
 * 定位工具
 */
public class LocationUtil {

    public static class LocateException extends BaseException {

        public LocateException(String msg) {
            super(msg);
        }
    }

    /**
     * 两点间距离
     */
    public static float distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        // distanceBetween fills results[0] with the distance in meters; a length-1 array asks for
        // distance only, without bearings.
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0]; // 单位：米
    }

}
