/*
 * Opens the OnekeyShare panel for a title, text, link and image URL. share and shareWithContact
 * both funnel into shareInternal; shareWithContact adds a custom contact entry whose tap goes to
 * the caller's listener and hides three platforms. shareInternal trims the text and uses the same
 * URL for the title link and the page link. It also attaches WeiboShareCallback so the SinaWeibo
 * post is rebuilt from the title and URL, then shows the panel from the application context.
 */
package cn.veldero.trip.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.welrevo.app.BaseApplication;
import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.veldero.trip.R;

/**
 * 分享有关代码
 */
public class ShareHelper {

    /**
     * 分享助手
     * 
     * @param title
     * @param text
     * @param webUrl
     * @param imgUrl
     */
    public static void share(String title, String text, String webUrl, String imgUrl) {
        // No custom items and no hidden platforms.
        shareInternal(title, text, webUrl, imgUrl, null, null);
    }

    public static void shareWithContact(String title, String text, String webUrl, String imgUrl, View.OnClickListener listener) {

        ShareItem[] customs = new ShareItem[1];
        ShareItem item = new ShareItem();
        item.label = "联系人";
        item.iconRes = R.drawable.ssdk_oks_logo_contact;
        item.listener = listener;
        customs[0] = item;
        // For this variant, these platforms are left out of the panel.
        String[] hidden = new String[] { SinaWeibo.NAME, QZone.NAME, QQ.NAME };
        shareInternal(title, text, webUrl, imgUrl, customs, hidden);
    }

    public static class ShareItem {
        public String label;
        public int iconRes;
        public View.OnClickListener listener;
    }

    /**
     * 分享
     * 
     * @param title
     * @param text
     * @param webUrl
     * @param imgUrl
     * @param customs
     *            自定义分享项
     * @param hidden
     *            要隐藏掉的分享平台
     */
    public static void shareInternal(String title, String text, String webUrl, String imgUrl, final ShareItem[] customs, String[] hidden) {

        LogUtils.logInfo("Share title:" + title);
        LogUtils.logInfo("Share content:" + text);
        LogUtils.logInfo("Share webUrl:" + webUrl);
        LogUtils.logInfo("Share imgUrl:" + imgUrl);

        // Text longer than 100 chars is cut to its first 100 plus "...", so 150 chars become 103;
        // empty text falls back to the title.
        if (!ValidationUtils.isEmpty2(text)) {
            if (text.length() > 100) {
                text = text.substring(0, 100) + "...";
            }
        } else {
            text = title;
        }
        final Context ctx = BaseApplication.getAppContext();
        // 初始化分享工具
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setText(text);
        oks.setTitleUrl(webUrl);
        oks.setUrl(webUrl);
        oks.setImageUrl(imgUrl);
        oks.setSilent(true);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // Rewrites the text for the SinaWeibo platform only; other platforms keep the text set
        // above.
        oks.setShareContentCustomizeCallback(new WeiboShareCallback());
        if (customs != null) {
            for (final ShareItem item : customs) {
                // Each custom item's icon is decoded from its drawable resource, the label appears
                // in the panel, and the listener runs on tap.
                oks.setCustomerLogo(BitmapFactory.decodeResource(ctx.getResources(), item.iconRes), item.label, item.listener);
            }
        }

        if (hidden != null) {
            for (String item : hidden) {
                oks.addHiddenPlatform(item);
            }
        }

        // The panel is shown from the application context, so no activity has to be passed in.
        oks.show(ctx);
    }

}
