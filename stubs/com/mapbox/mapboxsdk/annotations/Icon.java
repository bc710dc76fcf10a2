/*
 * Stand-in for the old Mapbox Android SDK (com.mapbox.mapboxsdk, not served here): a marker's
 * image, kept as its drawable resource; nothing draws it.
 */
package com.mapbox.mapboxsdk.annotations;

public class Icon {
    private final int resourceId;

    Icon(int resourceId) {
        this.resourceId = resourceId;
    }
}
