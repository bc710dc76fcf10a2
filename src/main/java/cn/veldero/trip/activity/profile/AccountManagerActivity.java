package cn.veldero.trip.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.UserThirdBind;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Account of the logged-in user, reached from the settings: the bound phone (changed on
 * ChangeBindInputActivity), the password (set on CreatePwdActivity when there is none, else changed
 * on ModifyPwdActivity) and the bound WeChat account (type 2, unbound on UnbindActivity).
 * Rows are refreshed from the stored login user on every resume, so changes made on those screens
 * show on return.
 */
public class AccountManagerActivity extends BaseTripActivity {

	@ViewInject(R.id.comm_txt_title)
	private TextView titleText;

	@ViewInject(R.id.tv_phone)
	private TextView phoneText;

	@ViewInject(R.id.tv_pwd)
	private TextView pwdText;

	@ViewInject(R.id.tv_wechat)
	private TextView wechatText;

	private UserThirdBind wechatBind;

	@OnClick(R.id.btn_back)
	void actionBack(View view) {
		this.finish();
	}

	@OnClick(R.id.ll_phone)
	void actionChangePhone(View view) {
		startActivity(new Intent(this, ChangeBindInputActivity.class));
	}

	@OnClick(R.id.ll_pwd)
	void actionPassword(View view) {
		UserInfo user = AppPreferences.getLoginUser();
		// An account made by a third-party login has no password of its own yet.
		if (ValidationUtils.isEmpty2(user.password)) {
			startActivity(new Intent(this, CreatePwdActivity.class));
		} else {
			startActivity(new Intent(this, ModifyPwdActivity.class));
		}
	}

	@OnClick(R.id.ll_wechat)
	void actionWechat(View view) {
		// Only a bound account has anything to do here.
		if (wechatBind == null) {
			return;
		}
		Intent intent = new Intent(this, UnbindActivity.class);
		// UnbindActivity gets the bound account's id, nickname and avatar as extras.
		intent.putExtra("tp_user_id", wechatBind.tp_user_id);
		intent.putExtra("tp_nick_name", wechatBind.tp_nick_name);
		intent.putExtra("tp_avatar", wechatBind.tp_avatar);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_account_manager);
		ViewUtils.inject(this);

		titleText.setText("账号管理");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reread on every resume because the phone, password and WeChat screens change the stored
		// login user.
		refreshAccount();
	}

	private void refreshAccount() {
		UserInfo user = AppPreferences.getLoginUser();
		phoneText.setText(user.mobile_phone);
		pwdText.setText(ValidationUtils.isEmpty2(user.password) ? "未设置" : "修改");

		// Reset first, so an account unbound on UnbindActivity shows as unbound on return.
		wechatBind = null;
		if (!ValidationUtils.isEmpty2(user.third_party_account_list)) {
			for (UserThirdBind bind : user.third_party_account_list) {
				// Only code 2 with is_bind 1 counts; if several match, the last one wins.
				if (bind.code == 2 && bind.is_bind == 1) {
					wechatBind = bind;
				}
			}
		}
		wechatText.setText(wechatBind != null ? wechatBind.tp_nick_name : "未绑定");
	}
}
