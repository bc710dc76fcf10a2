/*
 * Sets a standalone password for the logged-in user. The done button checks the inputs in a fixed
 * order and shows a toast for the first one that fails: password present, confirmation present,
 * both equal, then the 6–16 letters-or-digits format. Only then does it show progress and call
 * UserApi.setPassword with a CreatePwdCallback. Requests still pending are cancelled in onDestroy.
 */
package cn.veldero.trip.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.UserApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CreatePwdActivity extends BaseTripActivity {
	@OnClick(R.id.comm_txt_back)
	void actionBack(View view) {
		finish();
	}

	@OnClick(R.id.comm_txt_btn_right)
	void actionCommmit(View view) {
		// Both values are trimmed, so surrounding spaces are never part of the password.
		String pwd = pwdEdit.getText().toString().trim();
		String confirmPwd = confirmEdit.getText().toString().trim();
		if (ValidationUtils.isEmpty2(pwd)) {
			showToast("请输入密码");
			return;
		}

		if (ValidationUtils.isEmpty2(confirmPwd)) {
			showToast("请确认密码");
			return;
		}
		
		// The match is checked before the format, so two different invalid entries report a
		// mismatch rather than a format error.
		if(!pwd.equals(confirmPwd)){
			showToast("两次密码不一致");
			return;
		}

		// For example, "abc12" is rejected because it has only five characters, while "abc123"
		// passes.
		if (!ValidationUtils.matchesRegex("[a-zA-Z0-9]{6,16}", pwd)) {
			showToast("密码格式为6~16位字母或数字");
			return;
		}

		UserInfo user = AppPreferences.getLoginUser();
		showProgress("正在提交...", false, null);
		pwdApi.setPassword(pwd, user.uuid, user.token,
				new CreatePwdCallback(this));
	}

	@ViewInject(R.id.comm_txt_title)
	private TextView titleView;

	@ViewInject(R.id.comm_txt_btn_right)
	private TextView rightButton;

	private UserApi pwdApi;

	@ViewInject(R.id.edt_pwd)
	private EditText pwdEdit;

	@ViewInject(R.id.edt_confirmpwd)
	private EditText confirmEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before inject, because injection looks up views in the content
		// view.
		setContentView(R.layout.activity_create_pwd);
		ViewUtils.inject(this);
		titleView.setText("设置独立密码");
		rightButton.setText("完成");
		rightButton.setVisibility(View.VISIBLE);

		pwdApi = new UserApi();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pwdApi.cancelAll();
	}

}
