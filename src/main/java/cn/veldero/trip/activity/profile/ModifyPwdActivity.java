/*
 * Changes the logged-in user's password. The done button checks in order that the old, new and
 * confirmation fields are non-empty, that the new password equals the confirmation, and that it is
 * 6–16 letters or digits. It shows a toast for the first failure and stops there. Otherwise it
 * shows progress and calls UserApi.changePassword with the user's uuid and token and a
 * ModifyPwdCallback. Requests still pending are cancelled in onDestroy.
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

public class ModifyPwdActivity extends BaseTripActivity {

	@ViewInject(R.id.comm_txt_title)
	private TextView titleView;

	@ViewInject(R.id.comm_txt_btn_right)
	private TextView rightButton;

	@ViewInject(R.id.edt_oldpwd)
	private EditText oldPwdEdit;

	@ViewInject(R.id.edt_newpwd)
	private EditText newPwdEdit;

	@ViewInject(R.id.edt_confirmpwd)
	private EditText confirmEdit;

	private UserApi pwdApi;

	@OnClick(R.id.comm_txt_back)
	void actionBack(View view) {
		finish();
	}

	@OnClick(R.id.comm_txt_btn_right)
	void actionCommit(View view) {
		// All three values are trimmed, so surrounding spaces are dropped before checking and
		// sending.
		String oldPwd = oldPwdEdit.getText().toString().trim();
		String newpwd = newPwdEdit.getText().toString().trim();
		String confirmPwd = confirmEdit.getText().toString().trim();
		if (ValidationUtils.isEmpty2(oldPwd)) {
			showToast("请输入旧密码");
			return;
		}
		if (ValidationUtils.isEmpty2(newpwd)) {
			showToast("请输入新密码");
			return;
		}
		if (ValidationUtils.isEmpty2(confirmPwd)) {
			showToast("请确认密码");
			return;
		}

		// Only the new password and its confirmation are compared. The old password is checked
		// only for being present, never for its format.
		if (!newpwd.equals(confirmPwd)) {
			showToast("两次密码不一致");
			return;
		}

		// For example, "abcdefghijklmnopq" (17 characters) is rejected, while "abc123" is
		// accepted.
		if (!ValidationUtils.matchesRegex("[a-zA-Z0-9]{6,16}", newpwd)) {
			showToast("密码格式为6~16位字母或数字");
			return;
		}

		showProgress("正在提交...", false, null);
		// The login user is read after the progress is shown and is used without a null check.
		UserInfo user = AppPreferences.getLoginUser();

		pwdApi.changePassword(oldPwd, newpwd, user.uuid, user.token,
				new ModifyPwdCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before inject, which binds the fields and the click handlers to
		// views in it.
		setContentView(R.layout.activity_modify_pwd);
		ViewUtils.inject(this);

		titleView.setText("修改密码");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("完成");

		pwdApi = new UserApi();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pwdApi.cancelAll();
	}
}
