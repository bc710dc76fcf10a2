/*
 * Stand-in for ShareSDK's onekeyshare (cn.sharesdk.onekeyshare, not served here): show() shares at
 * once, with no panel, to every platform that is not hidden (Sina Weibo, QZone, QQ, WeChat),
 * letting the customize callback change each platform's content first. Nothing leaves the device,
 * and the custom items (shown as extra panel entries by the real library) are not offered.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
    private static final String[] PLATFORMS = { SinaWeibo.NAME, QZone.NAME, QQ.NAME, Wechat.NAME };

    private String title;
    private String text;
    private String url;
    private ShareContentCustomizeCallback customizeCallback;
    private final List<String> hidden = new ArrayList<String>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setSilent(boolean silent) {
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
    }

    public void addHiddenPlatform(String platform) {
        hidden.add(platform);
    }

    public void show(Context context) {
        for (String name : PLATFORMS) {
            if (hidden.contains(name)) {
                continue;
            }
            Platform.ShareParams params = new Platform.ShareParams(title, text, url);
            if (customizeCallback != null) {
                customizeCallback.onShare(ShareSDK.getPlatform(context, name), params);
            }
        }
    }
}
