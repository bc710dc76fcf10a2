/*
 * Stand-in for RongCloud push (io.rong.push, not served here): nothing is pushed to this device.
 */
package io.rong.push;

import android.content.Context;

public class PushContext {
    private static final PushContext instance = new PushContext();

    public static PushContext getInstance() {
        return instance;
    }

    public void init(Context context) {
    }
}
