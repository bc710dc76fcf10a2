/*
 * Stand-in for RongCloud IM (io.rong, not served here): the library's own handling of a push,
 * which shows nothing here.
 */
package io.rong.notification;

public class PushNotificationManager {
    private static final PushNotificationManager instance = new PushNotificationManager();

    public static PushNotificationManager getInstance() {
        return instance;
    }

    public void onReceivePush(PushNotificationMessage message) {
    }
}
