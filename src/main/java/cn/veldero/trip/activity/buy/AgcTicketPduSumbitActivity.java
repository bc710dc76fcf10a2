/*
 * Sets up the order form for ticket products: a single start date, a quantity count and no extra
 * inputs. The order is then submitted with the item code, contact details and coupon amounts.
 */
package cn.veldero.trip.activity.buy;

import android.view.View;

import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

public class AgcTicketPduSumbitActivity extends PduSubmitBaseActivity {

	@Override
	protected void setupSubclassViews() {
		endDateLayout.setVisibility(View.GONE);

		countLabel.setText("数量");

		otherInputLayout.setVisibility(View.GONE);
	}

	@Override
	protected void submitOrder(String contactName, String contactPhone, String contactEmail, String couponCode) {
		final UserInfo info = AppPreferences.getLoginUser();
		// Uses the same dash-joined item code as the pick-up form, for example "12-2".
		String item_code = pduItemId + "-" + countText.getText();

		pduApi.submitTicketPdu(info.uuid, info.token, pduId, startDate, item_code, contactName, contactPhone,
				contactEmail, "0", "", "", "0", String.valueOf(getCouponDiscount()), couponCode,
				String.valueOf(getPayableTotal()), new SubmitResultCallback());
	}

	@Override
	protected AgcPduChooseDateActivity.Mode getDateMode() {
		return AgcPduChooseDateActivity.Mode.SINGLE;
	}

	@Override
	protected boolean isInputValid() {
		// This form has no extra fields, so there is nothing to check beyond what the base class
		// asks.
		return true;
	}

}
