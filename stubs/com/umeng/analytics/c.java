/*
 * Stand-in for Umeng analytics (com.umeng.analytics, not served here): the setting that
 * app/OneStepApplication.java turns off at start. Records nothing.
 */
package com.umeng.analytics;

public class c {

    public static void a(boolean enabled) {
    }
}
