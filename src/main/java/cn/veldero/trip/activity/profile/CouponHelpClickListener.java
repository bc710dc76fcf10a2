/*
 * Opens a bundled HTML help page, chosen by the list's coupon type, in the app's web view screen.
 */
package cn.veldero.trip.activity.profile;

import android.view.View;

import cn.veldero.trip.activity.SimpleWebViewActivity;

class CouponHelpClickListener implements View.OnClickListener {
    final CouponListActivity activity;

    CouponHelpClickListener(CouponListActivity couponlistactivity) {
        super();
        this.activity = couponlistactivity;
    }

    @Override
    public void onClick(View view) {
        // Type 1 gets coupon1desc.html and type 2 gets coupondesc.html; every other value,
        // including 0 or negatives, falls through to coupondesc_new.html with a generic title.
        if (activity.couponType == 1) {
            SimpleWebViewActivity.launchWithRefresh(activity, "file:///android_asset/coupon1desc.html",
                    "优惠券", false);
        } else if (2 == activity.couponType) {
            SimpleWebViewActivity.launchWithRefresh(activity, "file:///android_asset/coupondesc.html",
                    "代金券", false);
        } else {
            SimpleWebViewActivity.launchWithRefresh(activity, "file:///android_asset/coupondesc_new.html",
                    "使用说明", false);
        }
    }
}
