/*
 * Turns a tap on a home banner into navigation, choosing the target by the banner's numeric type.
 * Type 1 opens the content address in the in-app web view, with a timestamp and, when logged in,
 * the user's mobile number appended as query parameters. Type 2 hands the address to the system
 * with an ACTION_VIEW intent, and type 3 opens a detail screen chosen by biz_type. The hosting
 * fragment is reached through the adapter's owner field. Any exception thrown while building or
 * launching is caught and only printed, so a malformed banner does not crash the click.
 */
package cn.veldero.trip.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.activity.SimpleWebViewActivity;
import cn.veldero.trip.activity.detail.NotProductDetailActivity;
import cn.veldero.trip.activity.detail.ProductDetailActivity;
import cn.veldero.trip.activity.detail.SingleItemForPOIDetailActivity;
import cn.veldero.trip.activity.detail.SingleItemForServiceDetailActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.Activity;

class ActivityBannerClickListener implements View.OnClickListener {
    final Activity activity;
    final HomeFragment.BannerAdapter adapter;
    ActivityBannerClickListener(HomeFragment.BannerAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        try {
            // Type values other than 1, 2 and 3 match no case, and the tap does nothing.
            switch (activity.type) {
                case 1:
                    String url = activity.content;
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.contains("://")) {
                            url = "http://" + url;
                        }
                        if (url.contains("?")) {
                            if (AppPreferences.isLogin()) {
                                url += ("&mobile=" + AppPreferences.getLoginUser().mobile_phone+"&ts="+System.currentTimeMillis());
                            } else {
                                url += ("&ts="+System.currentTimeMillis());
                            }
                        } else {
                            if (AppPreferences.isLogin()) {
                                url += ("?mobile=" + AppPreferences.getLoginUser().mobile_phone+"&ts="+System.currentTimeMillis());
                            } else {
                                url += ("?ts="+System.currentTimeMillis());
                            }
                        }
                        // The page title stays empty unless params is present and carries a
                        // non-empty title.
                        String title = "";
                        if(!ValidationUtils.isEmpty2(activity.params)){
                            if(!ValidationUtils.isEmpty2((Object) activity.params.title)){
                                title = activity.params.title;
                            }
                        }
                        SimpleWebViewActivity.launch(adapter.owner.getActivity(), url, title);
                    }
                    break;
                case 2:
                    // Unlike type 1 there is no empty check here, so a null content makes contains
                    // throw, and the catch below absorbs it.
                    String url2 = activity.content;
                    if(!url2.contains("://")){
                        url2 = "http://" + url2;
                    }
                    Uri uri = Uri.parse(url2);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    adapter.owner.startActivity(intent);
                    break;
                case 3:
                    // Trimming lets values with stray whitespace still match. A null biz_type
                    // throws and is caught below, and an unrecognised value opens nothing.
                    String bizType = activity.biz_type.trim();
                    if (bizType.equals("TripPdu")) {//目的地跟团
                        ProductDetailActivity.start(adapter.owner.getActivity(),activity.params.id, false);
                    } else if(bizType.equals("Trip")) {//目的地自由行
                        NotProductDetailActivity.start(adapter.owner.getActivity(),activity.params.id);
                    } else if(bizType.equals("ScenicTicketPdu")) {//景点单品
                        SingleItemForPOIDetailActivity.start(adapter.owner.getActivity(),activity.params.lib_unit_id,activity.params.agc_pdu_id, 1);
                    } else if(bizType.equals("ActivityPdu")) {//活动单品
                        SingleItemForServiceDetailActivity.start(adapter.owner.getActivity(),activity.params.lib_unit_id,activity.params.agc_pdu_id, 1);
                    }
                    break;
            }
        } catch (Exception e) {
            // The failure is only printed, and the user gets no feedback.
            e.printStackTrace();
        }
    }
}
