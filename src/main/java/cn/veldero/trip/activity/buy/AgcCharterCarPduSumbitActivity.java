/*
 * Charter-car variant of the product order form, using a date range for the rental start and end
 * plus extra pickup fields. setupSubclassViews inflates the pickup name, address and time inputs
 * into the extra-input area and attaches a click listener to the time field. isInputValid reads
 * the name and address and requires the name, the address and the meeting time before submitOrder
 * sends them through submitCharterCarPdu.
 */
package cn.veldero.trip.activity.buy;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

public class AgcCharterCarPduSumbitActivity extends PduSubmitBaseActivity {


    EditText pickupNameInput;
    EditText pickupTimeInput;
    EditText pickupAddressInput;

    String pickupName;
    String pickupAddress;
    /**
     * Checked by isInputValid and sent by submitOrder, but nothing in this class assigns it.
     * Validation fails while isEmpty2 reports it empty.
     */
    String meetingTime;

    /**
     * Shows a 24-hour time picker starting at 00:00 and hands the chosen time to
     * CharterCarTimeSetListener, which holds this activity.
     */
    final void setupViews() {
        TimePickerDialog dialog = new TimePickerDialog(getActivity(),
                new CharterCarTimeSetListener(this),
                0, 0, true);
        dialog.show();
    }

    @Override
    protected void submitOrder(String name, String phone, String email, String remark) {
        UserInfo userInfo = AppPreferences.getLoginUser();
        String pduText = pduItemId + "-" + countText.getText();
        // The collection time is startDate, a space, then meetingTime. startDate also fills both
        // the booking-date and rental-start arguments.
        String collectTime = startDate + " " + meetingTime;
        pduApi.submitCharterCarPdu(userInfo.uuid, userInfo.token, pduId, startDate, pduText, startDate, endDate,
                pickupName, pickupAddress, collectTime, name, phone, email,
                "0", "", "", "0", String.valueOf(getCouponDiscount()), remark, String.valueOf(getPayableTotal()),
                new SubmitResultCallback());
    }

    @Override
    protected void setupSubclassViews() {
        endDateLayout.setVisibility(View.VISIBLE);
        startDateLabel.setText("起租日期");
        endDateLabel.setText("截止日期");
        countLabel.setText("车辆数");
        otherInputLayout.setVisibility(View.VISIBLE);
        View extraLayout = View.inflate(this, R.layout.activity_agc_chartercar_pdu_other_input, null);
        otherInputLayout.addView(extraLayout);
        pickupAddressInput = (EditText) extraLayout.findViewById(R.id.edt_hotel_addr);
        pickupTimeInput = (EditText) extraLayout.findViewById(R.id.edt_pickup_time);
        pickupNameInput = (EditText) extraLayout.findViewById(R.id.edt_hotel_name);

        pickupTimeInput.setOnClickListener(new CharterCarSubmitListener(this));
    }

    @Override
    protected boolean isInputValid() {
        boolean result;
        // Stores the trimmed name and address in fields, so submitOrder sends exactly what this
        // call validated. The checks run in order, and only the first failure is shown as a toast.
        pickupName = pickupNameInput.getText().toString().trim();
        pickupAddress = pickupAddressInput.getText().toString().trim();
        if (ValidationUtils.isEmpty2(pickupName)) {
            result = false;
            showToast("请填写接送地点名称");
        } else if (ValidationUtils.isEmpty2(pickupAddress)) {
            result = false;
            showToast("请填写接送地点地址");
        } else if (ValidationUtils.isEmpty2(meetingTime)) {
            result = false;
            showToast("请填写集合时间");
        } else result = true;
        return result;
    }

    @Override
    protected AgcPduChooseDateActivity.Mode getDateMode() {
        return AgcPduChooseDateActivity.Mode.RANGE;
    }

}
