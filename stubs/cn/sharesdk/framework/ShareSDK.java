/*
 * Stand-in for ShareSDK (cn.sharesdk, not served here): set-up, and the platforms by name. Nothing
 * here goes to a network.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Empty here; ShareSDK needs this before any platform works.
     */
    public static void initSDK(Context context) {
    }

    public static void setConnTimeout(int timeoutMillis) {
    }

    public static void setReadTimeout(int timeoutMillis) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
