/*
 * Stand-in for ShareSDK (cn.sharesdk, not served here): the account a third-party sign-in hands
 * back. Its values come from the setting ACCOUNT, which a start or a test fills: keys "userID",
 * "unionid", "nickname" and "icon". While ACCOUNT is empty every sign-in is cancelled.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    /** The setting: the account that signs in on any platform. */
    public static final Map<String, String> ACCOUNT = new HashMap<String, String>();

    final Map<String, String> values = new HashMap<String, String>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }
}
