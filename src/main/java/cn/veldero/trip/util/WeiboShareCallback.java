/*
 * Rewrites the post text for the SinaWeibo platform only and leaves other platforms untouched.
 */
package cn.veldero.trip.util;

import cn.welrevo.utils.LogUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 微博分享内容定制
 */
final class WeiboShareCallback implements ShareContentCustomizeCallback {
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if (!SinaWeibo.NAME.equals(platform.getName())) // 微博
            return;

        // The post text starts from the title, not from the body text that ShareHelper set.
        String text = paramsToShare.getTitle();
        if (paramsToShare.getShareType() == 4) {
            String webUrl = paramsToShare.getUrl();
            // For share type 4 the page URL is appended after being cut before its first "{", so
            // "abc{x}" keeps "abc".
            if (webUrl.contains("{"))
                webUrl = webUrl.substring(0, webUrl.indexOf("{"));
            text += webUrl;
        }
        LogUtils.logInfo("weibo Share text:" + text);
        paramsToShare.setText(text);
    }
}
