/*
 * Single-date activity variant of the product order form. It hides the end-date and extra-input
 * areas, relabels the count field and accepts input with no extra checks. It then sends the order
 * through submitActPdu with the logged-in user's credentials, the coupon discount and the payable
 * total.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

public class AgcActivityPduSubmitActivity extends PduSubmitBaseActivity {

    @Override
    protected void submitOrder(String name, String phone, String email, String remark) {
        UserInfo userInfo = AppPreferences.getLoginUser();
        // Encodes the chosen item and count as "itemId-count", so item 17 with a count of 2 gives
        // "17-2".
        String pduText = pduItemId + "-" + countText.getText();
        pduApi.submitActPdu(userInfo.uuid, userInfo.token, pduId, startDate, pduText,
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
