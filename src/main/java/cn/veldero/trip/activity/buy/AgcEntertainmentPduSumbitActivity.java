/*
 * Single-date entertainment variant of the product order form. It hides the end-date and
 * extra-input areas, relabels the count field and accepts input without extra checks. It submits
 * through submitEntertainmentPdu with the logged-in user's credentials, the coupon discount and
 * the payable total.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

public class AgcEntertainmentPduSumbitActivity extends PduSubmitBaseActivity {

    @Override
    protected void submitOrder(String name, String phone, String email, String remark) {
        UserInfo userInfo = AppPreferences.getLoginUser();
        // Item and count are joined as "itemId-count", so item 5 with a count of 3 gives "5-3".
        String pduText = pduItemId + "-" + countText.getText();
        pduApi.submitEntertainmentPdu(userInfo.uuid, userInfo.token, pduId, startDate, pduText,
                name, phone, email, "0", "", "", "0", String.valueOf(getCouponDiscount()),
                remark, String.valueOf(getPayableTotal()), new SubmitResultCallback());
    }

    @Override
    protected void setupSubclassViews() {
        endDateLayout.setVisibility(View.GONE);
        countLabel.setText("数量");
        otherInputLayout.setVisibility(View.GONE);
    }

    @Override
    protected boolean isInputValid() {
        return true;
    }

    @Override
    protected AgcPduChooseDateActivity.Mode getDateMode() {
        return AgcPduChooseDateActivity.Mode.SINGLE;
    }
}
