/*
 * Stand-in for ShareSDK's onekeyshare (cn.sharesdk.onekeyshare, not served here): the look of the
 * share panel.
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
