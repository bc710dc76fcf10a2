/*
 * Stand-in for the old Mapbox Android SDK (com.mapbox.mapboxsdk, not served here): a marker, made
 * by its MarkerOptions.
 */
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Marker {
    String title;
    String snippet;
    LatLng position;
    Icon icon;

    Marker() {
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }
}
