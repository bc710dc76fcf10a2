/*
 * Stand-in for ShareSDK's onekeyshare (cn.sharesdk.onekeyshare, not served here): changes what is
 * shared to one platform just before it is shared.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
