/*
 * Stand-in for ShareSDK (cn.sharesdk, not served here): a third-party platform. showUser signs in
 * at once with the account of the setting PlatformDb.ACCOUNT and tells the listener; with no
 * account set it tells the listener the sign-in was cancelled.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    /** The action of fetching the signed-in user. */
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Forgets the signed-in account. */
    public void removeAccount(boolean removeCookie) {
        db.values.clear();
    }

    /** Signs in and fetches the user; account names no particular user when null. */
    public void showUser(String account) {
        if (listener == null) {
            return;
        }
        if (PlatformDb.ACCOUNT.isEmpty()) {
            listener.onCancel(this, ACTION_USER_INFOR);
            return;
        }
        db.values.putAll(PlatformDb.ACCOUNT);
        listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>(PlatformDb.ACCOUNT));
    }

    /** What is shared to one platform. */
    public static class ShareParams {
        private final String title;
        private String text;
        private final String url;
        private final int shareType;

        /** shareType 4 is a web page (a url is given), 1 plain text. */
        public ShareParams(String title, String text, String url) {
            this.title = title;
            this.text = text;
            this.url = url;
            this.shareType = url != null && url.length() > 0 ? 4 : 1;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getShareType() {
            return shareType;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
