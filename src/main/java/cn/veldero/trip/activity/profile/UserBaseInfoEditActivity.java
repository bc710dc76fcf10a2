/*
 * Single-field editor for the logged-in user's nickname, real name or email, chosen by the integer
 * extra key_edt_type (1, 2 or 3). onCreate sets the title, hint, length limit, input type and
 * current value for that type, and throws for any other value. On commit the trimmed text is
 * checked for emptiness and format, written onto the user record read in onCreate, and sent to
 * updateUserInfo. Success saves the returned record as the login user and finishes; failure
 * reports the error and keeps the screen open.
 */
package cn.veldero.trip.activity.profile;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.UserService;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UserBaseInfoEditActivity extends BaseTripActivity {

	@ViewInject(R.id.comm_txt_title)
	TextView titleText;
	
	@ViewInject(R.id.tv_left)
	TextView leftText;
	
	@ViewInject(R.id.edt_text)
	EditText editText;
	
	@ViewInject(R.id.comm_txt_btn_right)
	TextView rightText;
	
	UserInfo userInfo;
	
	int editType;
	
	UserService profileApi;
	
	@OnClick(R.id.btn_back)
	void actionBack(View view) {
		finish();
	}
	
	@OnClick(R.id.ll_right_operation)
	void actionCommit(View view) {
		
		// check data
		String newData = editText.getText().toString().trim();
		if (editType == 1) {
			
			if (ValidationUtils.isEmpty2(newData)) {
				showToast("");
				return;
			}
			if (!ValidationUtils.matches("", newData)) {
				showToast("昵称应为2~12位中文、字母、数字");
				return;
			}
			// Only the in-memory record changes here; the stored login user is replaced by the
			// server's reply on success.
			userInfo.nick_name = newData;
			
		} else if (editType == 2) {
			
			if (ValidationUtils.isEmpty2(newData)) {
				showToast("");
				return;
			}
			if (!ValidationUtils.matches("", newData)) {
				showToast("姓名格式不正确");
				return;
			}
			userInfo.real_name = newData;
			
		} else if (editType == 3) {
			
			if (ValidationUtils.isEmpty2(newData)) {
				showToast("");
				return;
			}
			if (!ValidationUtils.isEmail(newData)) {
				showToast("邮箱格式不正确");
				return;
			}
			userInfo.email = newData;
			
		}
		
		// Only a nickname edit sets this flag for updateUserInfo.
		boolean isNick = (editType == 1);
		
		showProgress("", false, null);
		profileApi.updateUserInfo(userInfo, new SaveUserInfoCallback(), isNick);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_base_info_edit);
		ViewUtils.inject(this);
		
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("");
		
		Bundle data = getIntent().getExtras();
		// getInt returns 0 when the key is absent, which falls through to the exception below.
		editType = data.getInt("key_edt_type");
		
		userInfo = AppPreferences.getLoginUser();
		
		if (editType == 1) {
			
			titleText.setText("");
			leftText.setText("");
			editText.setHint("2~12位中文、字母、数字组合");
			// Length filters cap typing at 20 characters for names and 50 for email; format rules
			// are checked only on commit.
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			editText.setText(userInfo.nick_name);
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
			
		} else if (editType == 2) {
			
			titleText.setText("");
			leftText.setText("");
			editText.setHint("");
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			editText.setText(userInfo.real_name);
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
			
		} else if (editType == 3) {
			
			titleText.setText("");
			leftText.setText("");
			editText.setHint("");
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
			editText.setText(userInfo.email);
			// The flags are OR-ed so the keyboard offers an email layout.
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			
		} else {
			throw new RuntimeException();
		}
		
		// Places the cursor after the existing text.
		editText.setSelection(editText.getText().toString().length());
		
		profileApi = new UserService();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		profileApi.cancel();
	}
	
	
	private class SaveUserInfoCallback extends TaskManager.SimpleTaskCallback<UserInfo> {
		@Override
		public void onError2(BaseException ex) {
			ex.printStackTrace();
			// Failure leaves the screen open with the typed text, so the user can correct it and
			// commit again.
			handleException(ex);
			hideProgress();
		}
		@Override
		public void onSuccess(UserInfo result) {
			hideProgress();
			
			AppPreferences.setLoginUser(result);
			
			finish();
		}
	}

}
