/*
 * Shows a trip product's detail page and offers buying, a chat with a sales agent and a timeline
 * view. start puts the product id and a can-sell flag in the intent, and initData reads them and
 * creates the two API clients that releaseResources cancels. The consult buttons first fetch the
 * sales agent for the product through SalesApi, and CreateSessionCallback opens a RongIM private
 * chat with the agent returned. onSchemeUrl reacts only to Pdu_Price callbacks and switches
 * between the title background and the fail view.
 */
package cn.veldero.trip.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.SimpleTaskCallback;
import cn.welrevo.utils.JsonUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.buy.TripPduChooseDateActivity;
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

import java.util.Map;

public class ProductDetailActivity extends BaseProductDetailActivity {


    private String _pdu_id;
    /**
     * Read from the "isCanSell" extra; stays false when the intent has no extras.
     */
    private boolean canSell = false;
    /**
     * Created in initData; releaseResources cancels the pending requests of this client and of the
     * one below.
     */
    private PduService dataLoader;
    private SalesApi sessionManager;

    public static void start(final Activity hostActivity,
                             final String _pdu_id,
                             final boolean canSell) {
        final Intent intent = new Intent(hostActivity, ProductDetailActivity.class);
        final Bundle extras = new Bundle();
        extras.putString("_pdu_id", _pdu_id);
        extras.putBoolean("isCanSell", canSell);
        intent.putExtras(extras);
        hostActivity.startActivity(intent);
    }

    @Override
    protected void initData(final Bundle bundle) {
        ViewUtils.inject(this);

        dataLoader = new PduService();
        sessionManager = new SalesApi();
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            _pdu_id = extras.getString("_pdu_id");
            canSell = extras.getBoolean("isCanSell");
        }
    }


    @OnClick({R.id.layout_consult_custom,
            R.id.layout_consult_custom2,
            R.id.layout_see_timeline,
            R.id.layout_see_timeline2})
    private void setListenter(final View view) {
        switch (view.getId()) {
            case R.id.layout_consult_custom:
            case R.id.layout_consult_custom2:
                // A login is required because the agent request sends the user's uuid and token.
                if (!AppPreferences.isLogin()) {
                    LoginActivity.startLogin(this);
                } else {
                    // The progress dialog stays up until CreateSessionCallback hides it on either
                    // success or error.
                    showProgress("创建会话...", false, null);
                    final UserInfo loginUser = AppPreferences.getLoginUser();
                    sessionManager.getAgentSales(loginUser.uuid, loginUser.token, _pdu_id, 2, 1, new CreateSessionCallback());
                }
                break;
            case R.id.layout_see_timeline:
            case R.id.layout_see_timeline2:
                TripDetailActivity.start(this, "", -1, _pdu_id, true, "1");
                break;
        }
    }

    @OnClick(R.id.button_try)
    void actionBuy(final View view) {
        if (!AppPreferences.isLogin()) {
            LoginActivity.startLogin(this);
        } else {
            String poiName = "";
            try {
                // The page result is parsed for the product name that the date chooser gets as
                // pdu_name; if parsing fails, the name is empty.
                final Map<?, ?> map = JsonUtils.fromJsonToMap(jsObject.getResult());
                poiName = (String) map.get("name");
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent chooseIntent = new Intent(this, TripPduChooseDateActivity.class);
            chooseIntent.putExtra("pdu_id", _pdu_id);
            chooseIntent.putExtra("pdu_name", poiName);
            startActivity(chooseIntent);
        }
    }

    @Override
    protected void onSchemeUrl(String scheme) {
        // The JSON object runs from the first "{" to the end of the scheme URL.
        final Map<?, ?> map = JsonUtils.fromJsonToMap(scheme.substring(scheme.indexOf("{"), scheme.length()));
        final String s = (String) map.get("func_name");
        if (s.equals("Pdu_Price")) {
            final String pdu_price = (String) map.get("pdu_price");
            // Only a price of exactly "0" shows the fail view and hides the title background; any
            // other value, including an empty or missing price, does the reverse.
            if (!TextUtils.isEmpty(pdu_price) && pdu_price.equals("0")) {
                titleBackground.setVisibility(View.GONE);
                failView.setVisibility(View.VISIBLE);
            } else {
                titleBackground.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected Activity getHostActivity() {
        return this;
    }

    @Override
    protected String getPageTitle() {
        return "";
    }

    @Override
    protected String getProductId() {
        return _pdu_id;
    }

    @Override
    protected Constants.ItemTypeEnum getItemType() {
        return Constants.ItemTypeEnum.TRIP_PDU;
    }

    @Override
    protected String getProductName() {
        // The product id doubles as the product name.
        return _pdu_id;
    }

    @Override
    protected void releaseResources() {
        dataLoader.cancel();
        sessionManager.cancel();
    }

    /**
     * Receives the getAgentSales result; both the success path and the error path hide the
     * progress shown by setListenter.
     */
    private class CreateSessionCallback extends SimpleTaskCallback<AgencySalesInfo> {
        @Override
        public void onError2(BaseException ex) {
            showToast("建立会话失败，请重试");
            hideProgress();
        }

        @Override
        public void onSuccess(AgencySalesInfo result) {
            // If the result is null or RongIM has no instance, no chat opens and only the progress
            // dialog is hidden.
            if (result != null && RongIM.getInstance() != null) {
                RongIM.getInstance().startPrivateChat(ProductDetailActivity.this, result.sale_id, result.sale_name);
            }
            hideProgress();
        }
    }

    @Override
    protected RightBtnType getRightBtnType() {
        return RightBtnType.COLLECT;
    }

    @Override
    protected DetailShowType getShowType() {
        return DetailShowType.Trip;
    }

    @Override
    protected void onPageLoaded() {

    }
}
