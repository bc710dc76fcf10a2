/*
 * Stand-in for RongCloud IM (io.rong, not served here): the uncaught-exception handler the app
 * installs. It hands every uncaught exception on to the handler that was the default before it.
 */
package io.rong.imlib.ipc;

import android.content.Context;

public class RongExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public RongExceptionHandler(Context context) {
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
