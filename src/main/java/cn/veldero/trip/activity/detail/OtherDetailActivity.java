/*
 * Generic detail page on CommDetailActivity. The info_id extra is used both as the page id and as
 * the detail name, and isFromPduTrip chooses the versioned or plain static path in buildUrl. The
 * title is fixed and the right button is refresh.
 */
package cn.veldero.trip.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.app.Constants;

public class OtherDetailActivity extends CommDetailActivity {
    private String infoId;
    /**
     * Stays false when the activity starts without extras.
     */
    private boolean isFromPduTrip = false;

    public static void start(Activity activity, String infoId, boolean isFromPduTrip) {
        Intent intent = new Intent(activity, OtherDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("info_id", infoId);
        bundle.putBoolean("isFromPduTrip", isFromPduTrip);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            infoId = bundle.getString("info_id");
            isFromPduTrip = bundle.getBoolean("isFromPduTrip");
        }
    }

    @Override
    protected String buildUrl(String id) {
        // For example, id "x" gives ".../libunit/v1/x.html" when opened from a product trip and
        // ".../libunit/x.html" otherwise.
        if (isFromPduTrip) {
            return AppConfig.staticBaseUrl + "/libunit/v1/" + id + ".html";
        } else {
            return AppConfig.staticBaseUrl + "/libunit/" + id + ".html";
        }
    }

    @Override
    protected void onUrlClicked(String url) {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected Activity provideActivity() {
        return this;
    }

    @Override
    protected String provideTitle() {
        return "其他";
    }

    @Override
    protected String provideUrl() {
        return infoId;
    }

    @Override
    protected String provideDetailName() {
        return infoId;
    }

    @Override
    protected Constants.ItemTypeEnum provideItemType() {
        // Returns no item type, so this page carries no product category.
        return null;
    }

    @Override
    protected RightBtnType provideRightBtnType() {
        return RightBtnType.REFRESH;
    }

    @Override
    protected DetailShowType provideShowType() {
        return DetailShowType.Other;
    }

    @Override
    protected void onPageLoaded() {

    }
}
