/*
 * Works in two steps. actionSendCode checks the number and asks UserApi to text a rebind code,
 * sending the stored user's uuid and token; on success the send button is greyed out and disabled,
 * and a 60 s SendCodeTimer is started. actionCommit checks the number and the code, then sends
 * both through UserService. On success the new number from the reply is saved into the stored
 * login user and the screen closes. onDestroy stops the timer and cancels the requests of both
 * APIs.
 */
package cn.veldero.trip.activity.profile;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DeviceUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.UserApi;
import cn.veldero.trip.api.UserService;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.jsonentity.UserRebindPhone;
import cn.veldero.trip.util.ValidationUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Binds the logged-in account to a new phone: a code is sent to the new number, then the number and
 * code are sent together. The send button waits 60 s between codes, driven by SendCodeTimer.
 */
public class ChangeBindInputActivity extends BaseTripActivity {

	@ViewInject(R.id.comm_txt_title)
	private TextView titleView;

	@ViewInject(R.id.comm_txt_btn_right)
	private TextView rightButton;

	@ViewInject(R.id.edt_phone)
	private EditText phoneEdit;

	@ViewInject(R.id.edt_code)
	private EditText codeEdit;

	@ViewInject(R.id.btn_send_code)
	TextView sendCodeView;

	/**
	 * Null until a code has been sent; onDestroy checks for that.
	 */
	CountDownTimer countDownTimer;

	/**
	 * Used only to send the code; the rebind request goes through bindApi.
	 */
	private UserApi codeApi;

	private UserService bindApi;

	@OnClick(R.id.comm_txt_back)
	void actionBack(View view) {
		DeviceUtils.hideSoftInput(this);
		finish();
	}

	@OnClick(R.id.btn_send_code)
	void actionSendCode(View view) {
		String phone = phoneEdit.getText().toString().trim();
		// An invalid number stops here, before any progress dialog or request.
		if (!ValidationUtils.checkPhone(phone))
			return;
		DeviceUtils.hideSoftInput(this);
		showProgress("发送中...", false, null);
		UserInfo user = AppPreferences.getLoginUser();
		codeApi.sendRebindCode(phone, user.uuid, user.token, new SendCodeCallback());
	}

	@OnClick(R.id.comm_txt_btn_right)
	void actionCommit(View view) {
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		if (!ValidationUtils.checkPhone(phone))
			return;
		// Both the number and the code must pass their checks before anything is sent.
		if (!ValidationUtils.checkVerifyCode(code))
			return;
		DeviceUtils.hideSoftInput(this);
		showProgress("正在提交...", false, null);
		UserInfo user = AppPreferences.getLoginUser();
		// The number is taken from the field again at commit, so an edit made after the code was
		// sent is what gets submitted.
		bindApi.rebindPhone(phone, code, user.uuid, user.token, new RebindCallback());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_change_bind_input);
		ViewUtils.inject(this);

		titleView.setText("更换手机号");
		rightButton.setText("完成");
		rightButton.setVisibility(View.VISIBLE);

		codeApi = new UserApi();
		bindApi = new UserService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer exists only after a successful send, hence the null check; cancelling it stops
		// further ticks after the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		codeApi.cancelAll();
		bindApi.cancelAll();
	}

	class SendCodeCallback extends TaskManager.SimpleTaskCallback<Void> {

		@Override
		public void onError2(BaseException e) {
			hideProgress();
			handleException(e);
		}

		@Override
		public void onSuccess(Void result) {
			hideProgress();
			// The button stays disabled until SendCodeTimer finishes.
			sendCodeView.setBackgroundResource(R.drawable.shape_send_code_dark_bg);
			sendCodeView.setTextColor(getResources().getColor(R.color.font_dark_3));
			sendCodeView.setEnabled(false);
			// 60 * 1000L is 60000 ms in total, with a tick every 1000 ms, so about 60 ticks; the L
			// keeps the product a long.
			countDownTimer = new SendCodeTimer(ChangeBindInputActivity.this, 60 * 1000L, 1000);
			countDownTimer.start();
		}
	}

	class RebindCallback extends TaskManager.SimpleTaskCallback<UserRebindPhone> {

		@Override
		public void onError2(BaseException e) {
			hideProgress();
			handleException(e);
		}

		@Override
		public void onSuccess(UserRebindPhone result) {
			hideProgress();
			UserInfo user = AppPreferences.getLoginUser();
			// Only the phone field is copied from the reply; saving the user back lets
			// AccountManagerActivity show the new number when it refreshes on resume.
			user.mobile_phone = result.data.mobile_phone;
			AppPreferences.setLoginUser(user);
			finish();
		}
	}
}
