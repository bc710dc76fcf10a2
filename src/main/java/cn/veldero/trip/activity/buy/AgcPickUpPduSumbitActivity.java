/*
 * Sets up the order form for pick-up products: it hides the end date, relabels the count as a
 * vehicle count, and adds hotel, flight number and pick-up time inputs to the extra-input area.
 * The overrides depend on each other through instance fields. isInputValid copies the inputs into
 * the hotel and flight strings and checks them, and submitOrder reads those strings. Validation
 * therefore has to run before submission, or the order goes out with null values.
 */
package cn.veldero.trip.activity.buy;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;

import cn.welrevo.util.CheckUtil;
import cn.veldero.trip.R;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.util.text.AlphaNumKeyListener;
import cn.veldero.trip.util.text.PasswordTransformation;
import cn.veldero.trip.util.ValidationUtils;

public class AgcPickUpPduSumbitActivity extends PduSubmitBaseActivity {
	/**
	 * These values are copied from the edit fields by isInputValid and read by submitOrder.
	 * Nothing in this class takes pickUpTime from pickUpTimeEdit, so it has to be assigned
	 * elsewhere before the time check can pass.
	 */
	String hotelName;
	String hotelAddress;
	String pickUpTime;
	String flightNo;

	EditText hotelNameEdit;
	EditText hotelAddressEdit;
	EditText flightNoEdit;
	EditText pickUpTimeEdit;

	@Override
	protected void setupSubclassViews() {
		// Pick-up orders use only a start date (getDateMode returns SINGLE), so the end-date row
		// is hidden.
		endDateLayout.setVisibility(View.GONE);

		countLabel.setText("车辆数");

		// Extra inputs for pick-up orders: hotel, flight number and pick-up time
		otherInputLayout.setVisibility(View.VISIBLE);
		View view = View.inflate(this, R.layout.activity_agc_pickup_pdu_other_input, null);
		otherInputLayout.addView(view);

		hotelNameEdit = (EditText) view.findViewById(R.id.edt_hotel_name);
		hotelAddressEdit = (EditText) view.findViewById(R.id.edt_hotel_addr);
		flightNoEdit = (EditText) view.findViewById(R.id.edt_flightno);
		pickUpTimeEdit = (EditText) view.findViewById(R.id.edt_pickup_time);

		flightNoEdit.setKeyListener(new AlphaNumKeyListener());
		// The flight number field uses an alphanumeric key listener and a password-style
		// transformation from util.text.
		flightNoEdit.setTransformationMethod(new PasswordTransformation());

		pickUpTimeEdit.setOnClickListener(new PickUpSubmitClickListener(this));
	}

	final void setupViews() {
		// Opens a 24-hour picker that starts at 00:00. The chosen time goes to
		// PickUpTimeSetListener, not to this method.
		TimePickerDialog dialog = new TimePickerDialog(getActivity(), new PickUpTimeSetListener(this), 0, 0, true);
		dialog.show();
	}

	@Override
	protected void submitOrder(String contactName, String contactPhone, String contactEmail, String couponCode) {
		final UserInfo info = AppPreferences.getLoginUser();
		// Joins the item id and the count text with a dash, so item 12 with count 2 gives "12-2".
		String item_code = pduItemId + "-" + countText.getText();
		String hotel_name = this.hotelName;
		String hotel_addr = this.hotelAddress;
		// Combines the start date and the pick-up time with a single space between them.
		String travel_datetime = startDate + " " + pickUpTime;
		String flightno = this.flightNo;

		// Coupon discount and payable total come from the base class and are sent as strings.
		pduApi.submitPickUpPdu(info.uuid, info.token, pduId, startDate, item_code, hotel_name, hotel_addr, travel_datetime, flightno,
				contactName, contactPhone, contactEmail, "0", "", "", "0", String.valueOf(getCouponDiscount()),
				couponCode, String.valueOf(getPayableTotal()), new SubmitResultCallback());
	}

	@Override
	protected AgcPduChooseDateActivity.Mode getDateMode() {
		return AgcPduChooseDateActivity.Mode.SINGLE;
	}

	@Override
	protected boolean isInputValid() {
		hotelName = hotelNameEdit.getText().toString().trim();
		hotelAddress = hotelAddressEdit.getText().toString().trim();
		// Upper-casing lets lowercase input pass the flight check and sends the number in one
		// form.
		flightNo = flightNoEdit.getText().toString().trim().toUpperCase();

		// Checks run in form order and stop at the first failure, so at most one toast appears. A
		// failed flight check shows no toast from this method.
		if (CheckUtil.isEmpty2(hotelName)) {
			showToast("请填写酒店名称");
			return false;
		}
		if (CheckUtil.isEmpty2(hotelAddress)) {
			showToast("请填写酒店地址");
			return false;
		}
		if (!ValidationUtils.checkFlightNo(flightNo)) {
			return false;
		}
		if (CheckUtil.isEmpty2(pickUpTime)) {
			showToast("请填写接送时间");
			return false;
		}

		return true;
	}

}
