/*
 * A form that creates or edits one saved traveller, chosen by the "type" extra in the same way as
 * the invoice editor: 1 builds a new Traveller with defaults, and 2 takes the one in "data". Any
 * other type throws. onCreate ends with fillForm, which copies the traveller into the views. The
 * rows for sex, birthday and passport expiry open dialogs whose listeners are given this activity.
 * Nationality comes back from ChooseCountryActivity through onActivityResult. Done copies the text
 * fields into the traveller, runs validateForm, then calls addTraveller or editTraveller.
 * SaveCallback returns the saved traveller in "data" with RESULT_OK. Requests still pending are
 * cancelled in onDestroy.
 */
package cn.veldero.trip.activity.profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DateUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.CommApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.Traveller;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.util.text.AlphaNumKeyListener;
import cn.veldero.trip.util.text.LetterKeyListener;
import cn.veldero.trip.util.text.PasswordTransformation;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.Date;

public class CommTravellerEditActivity extends BaseTripActivity {

	@ViewInject(R.id.comm_txt_title)
	TextView titleView;
	@ViewInject(R.id.comm_txt_btn_right)
	TextView rightButton;

	@ViewInject(R.id.edt_name_zh)
	EditText nameZhEdit;
	@ViewInject(R.id.edt_name_en_last)
	EditText lastNameEdit;
	@ViewInject(R.id.edt_name_en_first)
	EditText firstNameEdit;
	@ViewInject(R.id.edt_phone)
	EditText phoneEdit;
	@ViewInject(R.id.tv_sex)
	TextView sexView;
	@ViewInject(R.id.tv_birthday)
	TextView birthdayView;
	@ViewInject(R.id.edt_passport)
	EditText passportEdit;
	@ViewInject(R.id.tv_nation)
	TextView nationView;
	@ViewInject(R.id.tv_passport_period)
	TextView passportPeriodView;

	/**
	 * Created in onCreate and cancelled in onDestroy.
	 */
	CommApi travellerApi;
	/**
	 * 1 for create, 2 for edit. It is set once in onCreate and read by actionDone.
	 */
	int mode;

	Traveller traveller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_traveller_edit);
		ViewUtils.inject(this);

		titleView.setText("编辑常用旅客信息");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("完成");

		travellerApi = new CommApi();

		// Transformations and key listeners are set on the English name and passport fields.
		// validateForm still checks what they contain when the form is submitted, so that check
		// applies whatever the keyboard let through.
		lastNameEdit.setTransformationMethod(new PasswordTransformation());
		firstNameEdit.setTransformationMethod(new PasswordTransformation());
		passportEdit.setTransformationMethod(new PasswordTransformation());
		lastNameEdit.setKeyListener(new LetterKeyListener());
		firstNameEdit.setKeyListener(new LetterKeyListener());
		passportEdit.setKeyListener(new AlphaNumKeyListener());

		// type 1 creates a new traveller with defaults, type 2 edits the one passed in "data"
		Bundle extras = getIntent().getExtras();
		mode = extras.getInt("type");
		if (mode == 1) {
			traveller = new Traveller();
			// A new traveller starts with a nationality, a 1980-01-01 birthday and sex 1. Those
			// rows are never blank, so their checks in validateForm pass unless the user changes
			// them.
			traveller.nationality = "中国";
			traveller.birthday_str = "1980-01-01";
			traveller.sex = 1;
		} else if (mode == 2) {
			traveller = (Traveller) extras.getSerializable("data");
			// Any stored sex other than 1 or 2 is set to 1, so the two-way label in fillForm
			// always matches the stored value.
			if (traveller.sex != 1 && traveller.sex != 2) {
				traveller.sex = 1;
			}
			if (traveller == null) {
				throw new RuntimeException("traveller is null");
			}
		} else {
			throw new RuntimeException("type unknown");
		}
		
		fillForm();
	}

	private void fillForm() {
		nameZhEdit.setText(traveller.name_zh);
		firstNameEdit.setText(traveller.name_en_first);
		lastNameEdit.setText(traveller.name_en_last);
		phoneEdit.setText(traveller.mobile_phone);
		sexView.setText(traveller.sex==1?"男":"女");
		birthdayView.setText(traveller.birthday_str);
		passportEdit.setText(traveller.passport_no);
		nationView.setText(traveller.nationality);
		passportPeriodView.setText(traveller.passport_period_str);
	}

	private void showPassportPeriodPicker() {
		String passport_period = traveller.passport_period_str;
		// With no stored expiry the picker opens at 2020-01-01. Calendar.MONTH counts from zero,
		// which is what DatePickerDialog expects: "2025-03-15" gives year 2025, month 2, day 15.
		String date = "2020-01-01";
		if (!ValidationUtils.isEmpty2(passport_period)) {
			date = passport_period;
		}
		Date parseDate = DateUtils.parseDate(date, "yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTime(parseDate);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// the passport must still be valid, so past dates are not selectable
		DatePickerDialog dialog = new DatePickerDialog(this,
				new PassportPeriodListener(this), year, month, day);
		dialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
		dialog.show();
	}

	private void showBirthdayPicker() {
		String birthday = traveller.birthday_str;
		// Uses the same default as a new traveller, so a blank birthday opens the picker at
		// 1980-01-01.
		String date = "1980-01-01";
		if (!ValidationUtils.isEmpty2(birthday)) {
			date = birthday;
		}
		Date parseDate = DateUtils.parseDate(date, "yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTime(parseDate);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// birthdays in the future are not selectable
		DatePickerDialog dialog = new DatePickerDialog(this,
				new BirthdayListener(this), year, month, day);
		dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
		dialog.show();
	}

	@OnClick(R.id.comm_txt_btn_left)
	void actionBack(View v) {
		finish();
	}

	@OnClick(R.id.comm_txt_btn_right)
	void actionDone(View v) {
		// Only the text fields are read back from the views. Sex, birthday, nationality and
		// passport expiry are taken from traveller as they stand, and the trimmed values stay on
		// the object even if validation fails.
		traveller.name_zh = nameZhEdit.getText().toString().trim();
		// English names and the passport number are uppercased after trimming, so " zhang "
		// becomes "ZHANG".
		traveller.name_en_first = firstNameEdit.getText().toString().trim().toUpperCase();
		traveller.name_en_last = lastNameEdit.getText().toString().trim().toUpperCase();
		traveller.mobile_phone = phoneEdit.getText().toString().trim();
		traveller.passport_no = passportEdit.getText().toString().trim().toUpperCase();

		if (validateForm()) {
			showProgress("正在提交...", false, null);
			UserInfo loginUser = AppPreferences.getLoginUser();
			if (mode == 1) {
				travellerApi.addTraveller(loginUser.uuid, loginUser.token,
						traveller, new SaveCallback());
			} else if (mode == 2) {
				travellerApi.editTraveller(loginUser.uuid, loginUser.token,
						traveller, new SaveCallback());
			}
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure. Exactly one toast is shown and
	 * false is returned, so the order decides which message the user sees. The Chinese name and
	 * each English name may be at most 20 characters.
	 */
	private boolean validateForm() {
		if (ValidationUtils.isEmpty2(traveller.name_zh)) {
			showToast("姓名不能为空");
			return false;
		}
		if (traveller.name_zh.length() > 20) {
			showToast("姓名长度过长");
			return false;
		}
		if (ValidationUtils.isEmpty2(traveller.name_en_last)) {
			showToast("姓(英文)不能为空");
			return false;
		}
		if (!ValidationUtils.isLetters(traveller.name_en_last)) {
			showToast("姓(英文)只能包含字母");
			return false;
		}
		if (traveller.name_en_last.length() > 20) {
			showToast("姓(英文)长度过长");
			return false;
		}
		if (ValidationUtils.isEmpty2(traveller.name_en_first)) {
			showToast("名(英文)不能为空");
			return false;
		}
		if (!ValidationUtils.isLetters(traveller.name_en_first)) {
			showToast("名(英文)只能包含字母");
			return false;
		}
		if (traveller.name_en_first.length() > 20) {
			showToast("名(英文)长度过长");
			return false;
		}
		if (ValidationUtils.isEmpty2(traveller.mobile_phone)) {
			showToast("手机号码不能为空");
			return false;
		}
		if (!ValidationUtils.isMobileNumber(traveller.mobile_phone)) {
			showToast("手机号码格式不正确");
			return false;
		}
		if (ValidationUtils.isEmpty2(traveller.birthday_str)) {
			showToast("请设置出生日期");
			return false;
		}
		if (ValidationUtils.isEmpty2(traveller.passport_no)) {
			showToast("护照号码不能为空");
			return false;
		}
		// The passport number must be 4 to 20 ASCII letters or digits: "E1234567" passes, "E12" is
		// too short, and "E-123456" fails on the hyphen.
		if (!ValidationUtils.matchesRegex("^[a-zA-Z0-9]{4,20}$", traveller.passport_no)) {
			showToast("护照号码格式不正确");
			return false;
		}
		if (ValidationUtils.isEmpty2(traveller.nationality)) {
			showToast("请设置国籍");
			return false;
		}
		if (ValidationUtils.isEmpty2(traveller.passport_period_str)) {
			showToast("请设置护照有效期");
			return false;
		}
		return true;
	}

	/**
	 * Sex gets a two-item list dialog, and the two date rows open pickers. Nationality launches
	 * ChooseCountryActivity with request code 17, and its answer comes back in onActivityResult.
	 */
	@OnClick({ R.id.layout_sex, R.id.layout_birthday, R.id.layout_nation,
			R.id.layout_passport_period })
	void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.layout_sex: {
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请设置性别")
					.setItems(new String[] { "男", "女" }, new GenderSelectListener(this))
					.create();
			// The sex dialog can be dismissed by touching outside it, which leaves the current
			// value unchanged.
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
			break;
		case R.id.layout_birthday:
			showBirthdayPicker();
			break;
		case R.id.layout_nation:
			Intent intent = new Intent(this, ChooseCountryActivity.class);
			startActivityForResult(intent, 17);
			break;
		case R.id.layout_passport_period:
			showPassportPeriodPicker();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the only result expected here is the chosen country
		if (resultCode == RESULT_OK) {
			// The chosen country arrives as a string under "data". It is both shown and stored on
			// traveller, so validateForm sees it.
			Bundle extras = data.getExtras();
			String strData = extras.getString("data");
			nationView.setText(strData);
			traveller.nationality = strData;
		}
	}

	private class SaveCallback extends TaskManager.SimpleTaskCallback<Void> {

		@Override
		public void onError2(BaseException error) {
			hideProgress();
			handleException(error);
		}

		@Override
		public void onSuccess(Void data) {
			hideProgress();
			Intent intent = new Intent();
			// The traveller sent back holds the uppercased names and passport number that were
			// submitted.
			intent.putExtra("data", traveller);
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests still pending on travellerApi when the screen is destroyed.
		travellerApi.cancelAll();
	}

}
