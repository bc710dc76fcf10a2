/*
 * Shows a country or city page through the CommDetailActivity hooks. The dis_id and show_type
 * extras are read in initContent and read again in onNewIntent. The id becomes the page path
 * through buildUrl, and show_type 1 or 2 chooses the title and DetailShowType.
 */
package cn.veldero.trip.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.app.Constants;

/**
 * 国家 or 城市详情界面
 */
public class CountryOrCityDetailActivity extends CommDetailActivity {
    private String disId;
    /**
     * Value 1 means country and 2 means city; any other value makes both the title and the show
     * type null.
     */
    private int showType2;

    public static void start(Activity activity, String disId, int showType) {
        Intent intent = new Intent(activity, CountryOrCityDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("dis_id", disId);
        bundle.putInt("show_type", showType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * With CLEAR_TOP plus SINGLE_TOP, an existing instance in the task has the activities above it
     * cleared and receives the extras through onNewIntent instead of being recreated.
     */
    public static void startNewTask(Activity activity, String disId, int showType) {
        Intent intent = new Intent(activity, CountryOrCityDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("dis_id", disId);
        bundle.putInt("show_type", showType);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields keep their defaults, null id and type 0.
        if (bundle != null) {
            disId = bundle.getString("dis_id");
            showType2 = bundle.getInt("show_type");
        }
    }

    @Override
    protected String buildUrl(String id) {
        // For example, id "abc" gives staticBaseUrl + "/libunit/v1/abc.html".
        return AppConfig.staticBaseUrl + "/libunit/v1/"
                + id + ".html";
    }

    @Override
    protected void onUrlClicked(String url) {

    }

    @Override
    protected void onPageLoaded() {

    }

    @Override
    protected boolean allowWebBack() {
        return false;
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
        return showType2 == 1 ? "国家主页" : showType2 == 2 ? "城市主页" : null;
    }

    @Override
    protected String provideUrl() {
        return disId;
    }

    @Override
    protected String provideDetailName() {
        return disId;
    }

    @Override
    protected Constants.ItemTypeEnum provideItemType() {
        return null;
    }

    @Override
    protected RightBtnType provideRightBtnType() {
        return RightBtnType.REFRESH;
    }

    @Override
    protected DetailShowType provideShowType() {
        return showType2 == 1 ? DetailShowType.Country
                : showType2 == 2 ? DetailShowType.City : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // A result for request 1103 marks this activity RESULT_OK for its caller whatever
            // resultCode came back.
            case 1103:
                setResult(RESULT_OK);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so getIntent returns the new extras; initViews then rebuilds the
        // page for the new id and type.
        setIntent(intent);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            disId = bundle.getString("dis_id");
            showType2 = bundle.getInt("show_type");
        }
        initViews();
    }

}
