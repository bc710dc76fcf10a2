/*
 * Detail screen for a product that is not for sale, built on the BaseProductDetailActivity hooks.
 * initData reads _pdu_id and creates the two API clients, and the getters hand the id, fixed item
 * type and NotTrip show type to the base class. onPageLoaded reveals notTripLayout. The two
 * buttons open the trip detail or, for a logged-in user, ask SalesApi for an agent and open a
 * RongIM private chat. releaseResources cancels both clients.
 */
package cn.veldero.trip.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.activity.trip.TripDetailActivity;
import cn.veldero.trip.api.PduService;
import cn.veldero.trip.api.SalesApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.app.Constants;
import cn.veldero.trip.entity.AgencySalesInfo;
import cn.veldero.trip.entity.UserInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import io.rong.imkit.RongIM;

/**
 * 不售卖的产品
 */
public class NotProductDetailActivity extends BaseProductDetailActivity {
    private PduService tripApi;
    private SalesApi salesApi;

    private String pduId;

    public static void start(Activity activity, String pduId) {
        Intent intent = new Intent(activity, NotProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("_pdu_id", pduId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The view id chooses the action, and both ids are bound through the xUtils OnClick
     * annotation.
     */
    @OnClick({R.id.layout_see_timeline2, R.id.layout_consult_custom2})
    private void setListenter(View view) {
        switch (view.getId()) {
            case R.id.layout_see_timeline2://行程
                TripDetailActivity.start(this, "", -1, pduId, true, "1");
                break;
            case R.id.layout_consult_custom2://咨询客服
                // An anonymous user is sent to login before any progress is shown, so nothing is
                // left on screen.
                if (!AppPreferences.isLogin()) {
                    LoginActivity.startLogin(this);
                    return;
                }
                showProgress("创建会话...", false, null);

                UserInfo user = AppPreferences.getLoginUser();
                // The progress shown above stays until SalesCallback hides it on either outcome.
                salesApi.getAgentSales(user.uuid, user.token, pduId, 2, 1,
                        new SalesCallback());
                break;
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Injection here binds the OnClick handler, so initData must run before the buttons can
        // respond.
        ViewUtils.inject(this);

        tripApi = new PduService();
        salesApi = new SalesApi();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras pduId stays null, and the getters then return null.
            pduId = bundle.getString("_pdu_id");
        }

    }

    @Override
    protected Activity getHostActivity() {
        return this;
    }

    @Override
    protected RightBtnType getRightBtnType() {
        return RightBtnType.COLLECT;
    }

    @Override
    protected String getPageTitle() {
        return "";
    }

    @Override
    protected String getProductId() {
        return pduId;
    }

    @Override
    protected String getProductName() {
        return pduId;
    }

    @Override
    protected Constants.ItemTypeEnum getItemType() {
        return Constants.ItemTypeEnum.TRIP_PDU_NOSALE;
    }

    @Override
    protected DetailShowType getShowType() {
        return DetailShowType.NotTrip;
    }

    @Override
    protected void onSchemeUrl(String url) {

    }

    @Override
    protected void onPageLoaded() {
        // The not-for-sale button area is revealed only after the page has loaded.
        notTripLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void releaseResources() {
        tripApi.cancelAll();
        salesApi.cancelAll();
    }

    /**
     * When the info is null or no RongIM instance exists, progress is hidden and no chat opens,
     * with no message to the user.
     */
    private class SalesCallback extends TaskManager.SimpleTaskCallback<AgencySalesInfo> {
        @Override
        public void onSuccess(AgencySalesInfo agencySalesInfo) {
            if (agencySalesInfo != null) {
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(NotProductDetailActivity.this,
                            agencySalesInfo.sale_id, agencySalesInfo.sale_name);
                }
            }
            hideProgress();
        }

        @Override
        public void onError2(BaseException error) {
            // Any error shows a retry toast and hides the progress, so the consult button can be
            // tapped again.
            showToast("建立会话失败，请重试");
            hideProgress();
        }
    }
}
