/*
 * Stand-in for the old Mapbox Android SDK (com.mapbox.mapboxsdk, not served here): makes marker
 * icons.
 */
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;

public class IconFactory {
    private static IconFactory instance;

    private IconFactory() {
    }

    public static synchronized IconFactory getInstance(Context context) {
        if (instance == null) {
            instance = new IconFactory();
        }
        return instance;
    }

    public Icon fromResource(int resourceId) {
        return new Icon(resourceId);
    }
}
