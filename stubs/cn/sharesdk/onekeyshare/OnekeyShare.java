/*
 * Stand-in for ShareSDK's onekeyshare (cn.sharesdk.onekeyshare, not served here): show() opens a
 * plain panel, a dialog listing the platforms that are not hidden (of Sina Weibo, QZone, QQ,
 * WeChat) and then the custom items, by their names and labels. A tapped platform is shared to,
 * the customize callback changing its content first (nothing leaves the device); a tapped custom
 * item runs its click listener.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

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
    private final List<String> customLabels = new ArrayList<String>();
    private final List<View.OnClickListener> customListeners = new ArrayList<View.OnClickListener>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Dropped here; ShareSDK's OnekeyShare sends the title url with the share.
     */
    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Dropped here; ShareSDK's OnekeyShare sends the image with the share.
     */
    public void setImageUrl(String imageUrl) {
    }

    /**
     * Ignored here; in ShareSDK, true skips the edit page.
     */
    public void setSilent(boolean silent) {
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /** A custom item of the panel; the logo is not shown. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customLabels.add(label);
        customListeners.add(listener);
    }

    public void addHiddenPlatform(String platform) {
        hidden.add(platform);
    }

    public void show(final Context context) {
        final List<String> platforms = new ArrayList<String>();
        for (String name : PLATFORMS) {
            if (!hidden.contains(name)) {
                platforms.add(name);
            }
        }
        List<String> entries = new ArrayList<String>(platforms);
        entries.addAll(customLabels);
        final AlertDialog panel = new AlertDialog.Builder(context)
                .setItems(entries.toArray(new CharSequence[entries.size()]), null).show();
        panel.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                panel.dismiss();
                if (position < platforms.size()) {
                    share(context, platforms.get(position));
                } else {
                    customListeners.get(position - platforms.size()).onClick(view);
                }
            }
        });
    }

    private void share(Context context, String name) {
        Platform.ShareParams params = new Platform.ShareParams(title, text, url);
        if (customizeCallback != null) {
            customizeCallback.onShare(ShareSDK.getPlatform(context, name), params);
        }
    }
}
